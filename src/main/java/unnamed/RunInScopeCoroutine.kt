package unnamed

/**
 * [layout] 의 러너와 컨텍스트로 [block] 을 감싼 작업을 [scope] 와 함께 runScoped 로 실행하는 코루틴.
 */
internal class RunInScopeCoroutine(
    private val layout: LayoutLibraryBinding,
    private val scope: DownloadScope,
    private val block: Function2<DownloadScope, kotlin.coroutines.Continuation<Unit>, Any>
) {
    suspend operator fun invoke() {
        // Either cast throws ClassCastException if the layout holds another type, before any task
        // is built or run.
        val runner = layout.runner as TaskRunner
        val taskContext = layout.taskContext as TaskContext
        val task = ScopedBlockTask(layout, block, null)
        runScoped(TaskRunnerBlock(scope, runner, task, taskContext, null))
    }
}

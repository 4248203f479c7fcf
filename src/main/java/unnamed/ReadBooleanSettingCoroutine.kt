package unnamed

/**
 * 불리언 설정값을 SettingStore 에서 읽어 [collector] 를 통해 수신 측으로 전달하는 코루틴.
 *
 * 단일 진입점(invoke)만 제공하며, 결과는 [collector] 로 위임된다.
 */
internal class ReadBooleanSettingCoroutine(private val collector: ValueCollector) {
    suspend operator fun invoke() {
        val value = SettingStore.instance.preferences().readBoolean()
        // The value is handed on as read, with no caching here.
        collector.invoke(value)
    }
}

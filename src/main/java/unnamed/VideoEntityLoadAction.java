/*
 * Kotlin coroutine body that starts a background load for one video entity and returns at once
 * without waiting for it. invoke builds a fresh copy through create and runs invokeSuspend on that
 * copy. invokeSuspend launches a SystemFileLoadAction for system-file entities and a
 * MediaInfoLoader for other entities whose gpId is not -1, each on a new IoDispatcher scope. It
 * launches nothing when gpId is -1.
 */
package unnamed;

import android.content.Context;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.SystemFileEntity;

import kotlin.coroutines.Continuation;

public final class VideoEntityLoadAction extends SuspendLambda implements BinaryFunction {
   public final Context $context;
   public final String $filePath;
   public final BottomSheetBuilder $repository;
   public final NasVideoEntity $entity;

   public VideoEntityLoadAction(BottomSheetBuilder repository, Context context, NasVideoEntity entity, String filePath, Continuation continuation) {
      super(2, continuation);
      this.$entity = entity;
      this.$repository = repository;
      this.$context = context;
      this.$filePath = filePath;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      VideoEntityLoadAction action = (VideoEntityLoadAction)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);

      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      BottomSheetBuilder repository = this.$repository;
      // Each create call copies the four captured values into a new instance bound to the given
      // continuation.
      return new VideoEntityLoadAction(repository, this.$context, this.$entity, this.$filePath, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result from the previous step is rethrown here, before any work starts.
      ResultUtils.throwOnFailure(result);
      NasVideoEntity entity = this.$entity;
      boolean isSystemFile = entity instanceof SystemFileEntity;
      BottomSheetBuilder repository = this.$repository;
      Context context;
      String filePath;
      if (isSystemFile) {
         BottomSheetBuilder instance = BottomSheetBuilder.INSTANCE;
         // getClass on repository throws NullPointerException when it is null, before anything is
         // launched.
         repository.getClass();
         context = this.$context;
         filePath = this.$filePath;
         SchedulerDispatcher scheduler = CoroutineDispatchers.scheduler;
         CoroutineLauncher.launch(KtUtils.createScope(IoDispatcher.INSTANCE), null, null, new SystemFileLoadAction(repository, context, entity, filePath, null), 3);
      } else {
         BottomSheetBuilder instance = BottomSheetBuilder.INSTANCE;
         repository.getClass();
         // An entity whose gpId is -1 only touches the repository's view model and starts no
         // loader.
         if (entity.getGpId() == -1L) {
            repository.getViewModel().getClass();
         } else {
            context = this.$context;
            filePath = this.$filePath;
            SchedulerDispatcher scheduler = CoroutineDispatchers.scheduler;
            CoroutineLauncher.launch(KtUtils.createScope(IoDispatcher.INSTANCE), null, null, new MediaInfoLoader(repository, context, entity, filePath, null), 3);
         }
      }

      return Unit.INSTANCE;
   }
}

/*
 * Builds, depending on kind, either the view binding or the view model of the source permission
 * screen. Kind 0 inflates the layout with no parent and looks up four required child views in a
 * fixed order. It wraps them, together with the root, in a binding, and the first missing view
 * aborts with a NullPointerException that names its resource. Any other kind gets a
 * SourcePermissionViewModel from a provider built from the activity's model store, factory and
 * creation extras.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.settings.mediasource.SourcePermissionActivity;

public final class SourcePermissionFactory implements Producer {
    public final int kind;
    public final SourcePermissionActivity activity;

    public SourcePermissionFactory(SourcePermissionActivity sourcePermissionActivity, int i) {
        this.kind = i;
        this.activity = sourcePermissionActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        SourcePermissionActivity sourcePermissionActivity = this.activity;
        switch (i) {
            case 0:
                int flags = SourcePermissionActivity.defaultFlags;
                LayoutInflater layoutInflater = sourcePermissionActivity.getLayoutInflater();
                // With a null parent and attach set to false, the root is inflated detached, and
                // the binding below takes it as its top view.
                View inflate = layoutInflater.inflate(R.layout.activity_source_permission, (ViewGroup) null, false);
                // Each lookup stores its ID here first, so the exception below names the first
                // required view that is absent; e.g. a missing toolbar gives a message with the
                // toolbar's resource name.
                int missingId = R.id.btn_apply;
                TextView textView = (TextView) yi3.s(inflate, R.id.btn_apply);
                if (textView != null) {
                    missingId = R.id.layout_apply;
                    ConstraintLayout constraintLayout = (ConstraintLayout) yi3.s(inflate, R.id.layout_apply);
                    if (constraintLayout != null) {
                        missingId = R.id.recyclerview;
                        RecyclerView recyclerView = (RecyclerView) yi3.s(inflate, R.id.recyclerview);
                        if (recyclerView != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) yi3.s(inflate, R.id.toolbar);
                            if (toolbar != null) {
                                // The inflated root is cast to ConstraintLayout, so the layout's
                                // top element must be one, or a ClassCastException follows.
                                return new ActivitySourcePermissionBinding((ConstraintLayout) inflate, textView, constraintLayout, recyclerView, toolbar);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                int modelFlags = SourcePermissionActivity.defaultFlags;
                ModelStore modelStore = sourcePermissionActivity.getModelStore();
                ModelFactory modelFactory = sourcePermissionActivity.getModelFactory();
                ModelProvider modelProvider = ComposerRestart.createViewModelProvider(modelFactory, "factory", modelStore, modelFactory, sourcePermissionActivity.getCreationExtras());
                TypeReference modelClass = TypeReferences.of(SourcePermissionViewModel.class);
                String qualifiedName = modelClass.qualifiedName();
                // A null qualified name cannot form the key below, so it is rejected before the
                // provider is asked.
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key joins the default-key prefix with the qualified name, so every call for
                // this class uses the same key.
                return (SourcePermissionViewModel) modelProvider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        }
    }
}

/*
 * Shows a four-page swipeable introduction with page dots and one button. The button reads "Start"
 * or "Close" depending on the stored instruction flag. That flag is read before onCreate saves it,
 * so the label reflects the state from before this showing. Pressing the button returns -1 to the
 * caller and closes the screen.
 */
package com.velveza.aivideo.ui.instruction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayoutMediator;
import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.ActivityInstructionBinding;
import com.velveza.aivideo.ui.instruction.adapter.InstructionAdapter;
import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.tool.VelvezaViewTool;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class InstructionActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Inflated on the first getBinding call, which happens in onCreate; the layout inflater is not
    * ready while the constructor runs.
    */
   public final Lazy<ActivityInstructionBinding> bindingHolder;
   /**
    * The adapter is created on first use in onCreate and filled there.
    */
   public final Lazy<InstructionAdapter> introAdapterHolder;
   public static final int $stable = 0;

   public InstructionActivity() {
      this.bindingHolder = LazyKt.lazy(() -> ActivityInstructionBinding.inflate(getLayoutInflater()));
      this.introAdapterHolder = LazyKt.lazy(InstructionAdapter::new);
   }

   public final ActivityInstructionBinding getBinding() {
      return this.bindingHolder.getValue();
   }

   @Override
   public void onClick(View v) {
      // Compares view identity with the bound start button, so clicks from any other view do
      // nothing.
      if (v == this.getBinding().btnStart) {
         // -1 is Activity.RESULT_OK.
         this.setResult(-1);
         this.finish();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(this.getBinding().getRoot());
      ConstraintLayout root = this.getBinding().getRoot();
      VelvezaViewTool.INSTANCE.adjustEdgeToEdge(root, 0);
      InstructionAdapter introAdapter = this.introAdapterHolder.getValue();
      // Each page pairs a drawable with a title and a description string; the order here is the
      // swipe order.
      introAdapter.setIntroductionList(new ArrayList<>(Arrays.asList(new InstructionPage[]{new InstructionPage(R.drawable.img_intro_library,
              this.getString(R.string.instruction_title_custom_media_library),
              this.getString(R.string.instruction_title_custom_media_library_description)),
              new InstructionPage(R.drawable.img_intro_explorer, this.getString(R.string.instruction_title_browse_video),
              this.getString(R.string.instruction_title_browse_video_description)),
              new InstructionPage(R.drawable.img_intro_download, this.getString(R.string.instruction_title_download_playback),
              this.getString(R.string.instruction_title_download_playback_description)),
              new InstructionPage(R.drawable.img_intro_convert, this.getString(R.string.instruction_title_convert),
              this.getString(R.string.instruction_title_convert_description))})));
      this.getBinding().introViewpager.setAdapter(introAdapter);
      // The tabs are page dots: no text or icon.
      new TabLayoutMediator(this.getBinding().tabContainer, this.getBinding().introViewpager, (tab, position) -> { }).attach();
      Button button = this.getBinding().btnStart;
      SharedPreferencesManager settings = SharedPreferencesManager.Companion.getInstance(this);
      // A missing key defaults to true and counts as the first showing. Null preferences count as
      // already shown.
      // "Start" on the first showing, "Close" afterwards
      if (settings.shouldShowInstruction()) {
         button.setText(this.getString(R.string.instruction_btn_start));
      } else {
         button.setText(this.getString(R.string.instruction_btn_close));
      }

      button.setOnClickListener(this);
      // Created disabled (false), so back presses get the default handling, and this callback runs
      // only if something enables it.
      this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(false) {
         @Override
         public void handleOnBackPressed() {
            InstructionActivity.this.finish();
         }
      });
      // Saved only after the button label has been chosen from the earlier flag value.
      settings.saveInstructionFlag();
   }
}

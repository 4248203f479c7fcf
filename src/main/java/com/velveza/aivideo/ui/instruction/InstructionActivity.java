package com.velveza.aivideo.ui.instruction;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

import unnamed.ActionDispatcher;
import unnamed.AppContainer;
import unnamed.AppSettingsHolder;
import unnamed.BackPressedCallback;
import unnamed.ConstantValue;
import unnamed.EdgeInsetsPadding;
import unnamed.InstructionAdapter;
import unnamed.InstructionBinding;
import unnamed.InstructionPage;
import unnamed.ScreenFactory;
import unnamed.kk1;
import unnamed.m50;
import unnamed.my1;
import unnamed.vo5;
import unnamed.w65;

/**
 * Shows four introduction pages in a pager with tabs. The action button closes the screen.
 */
public final class InstructionActivity extends AppCompatActivity implements View.OnClickListener {
   public final w65 bindingHolder;
   public final w65 introAdapterHolder;
   public static final int $stable = 0;

   public InstructionActivity() {
      this.bindingHolder = kk1.J(new ScreenFactory(13, this));
      this.introAdapterHolder = kk1.J(new ConstantValue(17));
   }

   public final InstructionBinding getBinding() {
      return (InstructionBinding) this.bindingHolder.getValue();
   }

   @Override
   public void onClick(View v) {
      if (my1.j(v, this.getBinding().actionButton)) {
         // -1 is Activity.RESULT_OK.
         this.setResult(-1);
         this.finish();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(this.getBinding().root);
      ConstraintLayout root = this.getBinding().root;
      vo5.l(root, new EdgeInsetsPadding(0, 0));
      InstructionAdapter introAdapter = (InstructionAdapter) this.introAdapterHolder.getValue();
      introAdapter.items = kk1.g(new InstructionPage[]{new InstructionPage(R.drawable.img_intro_library,
              this.getString(R.string.instruction_title_custom_media_library),
              this.getString(R.string.instruction_title_custom_media_library_description)),
              new InstructionPage(R.drawable.img_intro_explorer, this.getString(R.string.instruction_title_browse_video),
              this.getString(R.string.instruction_title_browse_video_description)),
              new InstructionPage(R.drawable.img_intro_download, this.getString(R.string.instruction_title_download_playback),
              this.getString(R.string.instruction_title_download_playback_description)),
              new InstructionPage(R.drawable.img_intro_convert, this.getString(R.string.instruction_title_convert),
              this.getString(R.string.instruction_title_convert_description))});
      this.getBinding().viewPager.setAdapter(introAdapter);
      (new m50(this.getBinding().tabLayout, this.getBinding().viewPager, new ActionDispatcher(26, this))).d();
      Button button = this.getBinding().actionButton;
      AppSettingsHolder settings = AppContainer.settings;
      // A missing key defaults to true and counts as the first showing. Null preferences count as
      // already shown.
      SharedPreferences preferences = (SharedPreferences) settings.get(this).preferences;
      // "Start" on the first showing, "Close" afterwards
      if (preferences != null ? preferences.getBoolean("KEY_SHOWN_INSTRUCTION", true) : false) {
         button.setText(this.getString(R.string.instruction_btn_start));
      } else {
         button.setText(this.getString(R.string.instruction_btn_close));
      }

      button.setOnClickListener(this);
      this.a0().a(this, new BackPressedCallback(1, this, false));
      // The flag is written only after the button text is chosen, so the text reflects the state
      // before this showing. The flag is set to false on every creation.
      SharedPreferences storedPreferences = (SharedPreferences) settings.get(this).preferences;
      if (storedPreferences != null) {
         SharedPreferences.Editor editor = storedPreferences.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putBoolean("KEY_SHOWN_INSTRUCTION", false);
            if (updated != null) {
               updated.apply();
            }
         }
      }
   }
}

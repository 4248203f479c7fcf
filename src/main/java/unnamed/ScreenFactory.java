/*
 * Builds one object on demand from an integer kind and a single target, both fixed at
 * construction. produce() switches on kind and casts target to the type that case needs. The
 * results include view bindings inflated from layouts, ViewModels fetched under a class-name key,
 * DAOs and database helpers, peer connection settings and a fully wired navigation controller
 * holder. Some cases only perform an action and return qj5.a. Cases share no state, so each call
 * repeats its work, including side effects. A target of the wrong type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.database.MediaDatabase_Impl;
import com.velveza.aivideo.nas.status.ui.BaseNasStatusActivity;
import com.velveza.aivideo.nas.status.ui.NasRebootActivity;
import com.velveza.aivideo.ui.home.MoreFragment;
import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;
import com.velveza.aivideo.ui.home.group.CustomCollectionFragment;
import com.velveza.aivideo.ui.home.group.MediaGroupFragment;
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.velveza.aivideo.ui.login.AiVideoLoginFragment;
import com.velveza.aivideo.ui.settings.AboutLibrariesActivity;
import com.velveza.aivideo.ui.settings.help.PrivacyActivity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase_Impl;
import com.velveza.libraryasustordatachannel.data.ConnectionData;
import com.velveza.libraryasustordatachannel.data.TurnServerInfo;
import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.ui.GdprActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Each instance holds one kind and one target and never changes them. Nothing checks that they
 * match, so the caller must pair each kind with the target type its case casts to; for example,
 * kind 10 needs a List and kind 23 needs a String.
 */
public final class ScreenFactory implements Producer {
    /**
     * Kinds 0 through 28 each have their own case. Any other value, including a negative one,
     * reaches the default branch, which expects a Failure as target.
     */
    public final int kind;
    /**
     * The only input for the chosen case. It is never reassigned, so repeated produce() calls work
     * from the same object.
     */
    public final Object target;

    /**
     * Performs no validation. A wrong kind or target is only detected when produce() runs and a
     * cast or lookup fails.
     */
    public ScreenFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object produce() {
        // Every case either returns or throws, so no case falls through into the next.
        switch (kind) {
            case 0: {
                AboutLibrariesActivity activity = (AboutLibrariesActivity) target;
                // The target must be an AboutLibrariesActivity. The call chain runs only for its
                // effect, and the result is qj5.a, as in cases 11 and 21 and the default branch.
                activity.a0().d();
                return qj5.a;
            }
            case 1: {
                final AiVideoLoginFragment fragment = (AiVideoLoginFragment) target;
                // The store, factory and third argument given to createProvider all come from this
                // one fragment, so the ViewModel belongs to that fragment's store and not to its
                // activity.
                StoreOwner viewModelStore = fragment.t();
                final Factory factory = fragment.m();
                final mn5 provider = ComposerRestart.createProvider(factory, "factory", viewModelStore,
                        factory, fragment.n());
                // The class object here decides both the type requested and the key built from its
                // name below.
                final KClassRef viewModelClass = ClassRefs.of(LoginViewModel.class);
                final String viewModelDefaultKeyName = viewModelClass.getName();
                // A null name means the class has no usable name to put in the key. This check
                // fails with IllegalArgumentException before the provider is asked for anything.
                if (viewModelDefaultKeyName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key is the fixed prefix followed by the class name. Two requests for the
                // same class against the same store therefore use the same key. For example, cases
                // 4 and 19 both ask for VideoListViewModel, but each uses the store of its own
                // fragment.
                return provider.c(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelDefaultKeyName);
            }
            case 2:
                // The target must really be an Object[]; a List or any other collection fails this
                // cast.
                return Diagnostics.fromArray((Object[]) target);
            case 3:
                // ":memory:" is SQLite's name for a database kept in memory instead of in a file.
                return ((ConnectionProbeHelper) target).openDatabase(":memory:");
            case 4: {
                // Same steps as case 1, but scoped to a CustomCollectionFragment and requesting
                // VideoListViewModel.
                final CustomCollectionFragment fragment = (CustomCollectionFragment) target;
                StoreOwner viewModelStore = fragment.t();
                final Factory factory = fragment.m();
                final mn5 provider = ComposerRestart.createProvider(factory, "factory", viewModelStore,
                        factory, fragment.n());
                final KClassRef viewModelClass = ClassRefs.of(VideoListViewModel.class);
                final String viewModelDefaultKeyName = viewModelClass.getName();
                if (viewModelDefaultKeyName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return provider.c(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelDefaultKeyName);
            }
            case 5: {
                // Inflated with no parent and attachToRoot false. The root therefore gets no
                // layout params from a container until the caller attaches it, for example as
                // activity content.
                View inflate = ((EditServerActivity) target).getLayoutInflater().inflate(R.layout.activity_edit_server, null, false);
                // i always holds the id of the lookup in progress. When a lookup fails, the
                // exception names that id. For example, if the toolbar is found but login_view is
                // not, i is already R.id.login_view when the throw runs.
                int i = R.id.custom_toolbar;
                Toolbar toolbar = (Toolbar) yi3.findChildView(inflate, R.id.custom_toolbar);
                if (toolbar != null) {
                    i = R.id.login_view;
                    LoginView loginView = (LoginView) yi3.findChildView(inflate, R.id.login_view);
                    if (loginView != null) {
                        // The layout's root must be a ScrollView, or this cast throws
                        // ClassCastException after both child lookups have succeeded.
                        return new ActivityEditServerBinding((ScrollView) inflate, toolbar, loginView);
                    }
                }
                // Reached only when a required lookup returned null. getResourceName turns the
                // numeric id into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
            case 6:
                // Builds a new DAO on every call, so callers that want one shared instance must
                // keep the result themselves.
                return new TaskDao_Impl((FileAccessDatabase_Impl) target);
            case 7: {
                // The context, name, callback and WAL flag all come from args; only the za4
                // instance is created here.
                HelperArgs args = (HelperArgs) target;
                Context context = args.context;
                String str = args.name;
                // A new za4 is made for each helper, so helpers produced by separate calls do not
                // share it. Its j field is set to null before the helper receives it.
                za4 dbRef = new za4(20, false);
                dbRef.j = null;
                zt callback = args.callback;
                SQLiteOpenHelper sQLiteOpenHelper = new DatabaseOpenHelper(context, str, dbRef, callback);
                // Applied before the helper is returned, so whichever database the caller opens
                // first already uses the requested journal mode.
                sQLiteOpenHelper.setWriteAheadLoggingEnabled(args.writeAheadLoggingEnabled);
                return sQLiteOpenHelper;
            }
            case 8: {
                View inflate2 = ((GdprActivity) target).getLayoutInflater().inflate(R.layout.activity_gdpr, null, false);
                // Only lookups that change i2 are required. The guideline and message_layout
                // lookups are never null-checked, so a layout without them still binds.
                int i2 = R.id.button;
                TextView textView = (TextView) yi3.findChildView(inflate2, R.id.button);
                if (textView != null) {
                    Guideline guideline = (Guideline) yi3.findChildView(inflate2, R.id.guideline);
                    i2 = R.id.image;
                    ImageView imageView = (ImageView) yi3.findChildView(inflate2, R.id.image);
                    if (imageView != null) {
                        i2 = R.id.learn_more;
                        TextView textView2 = (TextView) yi3.findChildView(inflate2, R.id.learn_more);
                        if (textView2 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) yi3.findChildView(inflate2, R.id.message_layout);
                            i2 = R.id.scroll;
                            ScrollView scrollView = (ScrollView) yi3.findChildView(inflate2, R.id.scroll);
                            if (scrollView != null) {
                                i2 = R.id.text_content;
                                TextView textView3 = (TextView) yi3.findChildView(inflate2, R.id.text_content);
                                if (textView3 != null) {
                                    i2 = R.id.title;
                                    TextView textView4 = (TextView) yi3.findChildView(inflate2, R.id.title);
                                    if (textView4 != null) {
                                        // The root must be a ConstraintLayout. Each required
                                        // lookup must have succeeded for execution to reach this
                                        // line.
                                        return new ActivityGdprBinding((ConstraintLayout) inflate2, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
                // i2 names the first required id whose lookup returned null, such as R.id.scroll
                // when the views before it were found.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
            }
            case 9: {
                // The target must be another Producer whose result is a List. Only
                // SSLPeerUnverifiedException is caught, so any other exception from the wrapped
                // producer reaches the caller.
                try {
                    // lets the checked exception of the wrapped producer be caught
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) ((Producer) target).produce();
                } catch (SSLPeerUnverifiedException unused) {
                    // If TLS peer verification fails, the caller gets an empty list instead of an
                    // error. Callers therefore cannot tell this case apart from a genuinely empty
                    // result.
                    return CollectionDefaults.EMPTY_LIST;
                }
            }
            case 10:
                // Returns the target itself cast to List, without copying or wrapping it.
                return (List) target;
            case 11: {
                Http2Session session = (Http2Session) target;
                // If target is null, this throws NullPointerException here, before the write is
                // attempted.
                session.getClass();
                try {
                    // lets the checked exception of the writer be caught
                    if (false) {
                        throw (IOException) null;
                    }
                    // Any IOException from this send is handled inside this case, so the caller
                    // never sees it.
                    session.writer.send(2, 0, false);
                } catch (IOException e) {
                    // The same error code fills both error-code arguments of close, and the
                    // IOException goes along as the cause. A failed send therefore shuts the
                    // session down, and produce() still returns qj5.a.
                    j41 errorCode = j41.PROTOCOL_ERROR;
                    session.close(errorCode, errorCode, e);
                }
                return qj5.a;
            }
            case 12: {
                ConnectionRequest request = (ConnectionRequest) target;
                // A missing cloud id becomes an empty string, so ConnectionData never receives a
                // null here.
                String cloudId = request.loginInfo.getCloudId();
                if (cloudId == null) {
                    cloudId = "";
                }
                P2PObject p2pObject = request.p2pObject;
                P2PObject.Infos infos;
                String p2p_sid;
                // Each link in the chain from p2pObject through infos to p2p_sid may be null. Any
                // null along the way gives an empty p2p_sid rather than an exception.
                if (p2pObject == null || (infos = p2pObject.getInfos()) == null || (p2p_sid = infos.getP2p_sid()) == null) {
                    p2p_sid = "";
                }
                // The device's Android ID comes from secure settings through the request's
                // context, which must therefore be set.
                String string = Settings.Secure.getString(request.context.getContentResolver(), "android_id");
                my1.p(string, "getAndroidID(...)");
                P2PObject p2pObject3 = request.p2pObject;
                P2PObject.Infos infos3 = p2pObject3 != null ? p2pObject3.getInfos() : null;
                // The ID is the decimal form of the hashCode of sid + "_" + tag. Here a missing
                // sid is appended as "null", not "". So with no infos and tag "x", the hashed text
                // is "null_x", while p2p_sid above is "". hashCode can be negative, so the result
                // may start with '-'.
                String valueOf = String.valueOf(new StringBuilder().append(infos3 != null ? infos3.getP2p_sid() : null).append('_').append(request.tag).toString().hashCode());
                P2PObject p2pObject4 = request.p2pObject;
                P2PObject.VelvezaRtcInfos velvezaRtcInfos = p2pObject4 != null ? p2pObject4.getVelvezaRtcInfos() : null;
                String signalingUrl = velvezaRtcInfos != null ? velvezaRtcInfos.getSignalingUrl() : null;
                // With no RTC info or no signaling URL, the fixed default URL is used instead.
                if (signalingUrl == null) {
                    signalingUrl = "wss://signal.relay.example/device/";
                }
                P2PObject p2pObject5 = request.p2pObject;
                P2PObject.VelvezaRtcInfos velvezaRtcInfos2 = p2pObject5 != null ? p2pObject5.getVelvezaRtcInfos() : null;
                List stunUrls = velvezaRtcInfos2 != null ? velvezaRtcInfos2.getStunUrls() : null;
                // Without STUN URLs from the server, a list built by kk1.K from one fixed STUN
                // server is used.
                if (stunUrls == null) {
                    stunUrls = kk1.K("stun:stun.l.google.com:19302");
                }
                P2PObject p2pObject6 = request.p2pObject;
                P2PObject.VelvezaRtcInfos velvezaRtcInfos3 = p2pObject6 != null ? p2pObject6.getVelvezaRtcInfos() : null;
                // Unlike the signaling and STUN values, the TURN list has no fallback and may
                // reach ConnectionData as null.
                List<TurnServerInfo> turnServerList = velvezaRtcInfos3 != null ? velvezaRtcInfos3.getTurnServerList() : null;
                return new ConnectionData(cloudId, p2p_sid, string, valueOf, signalingUrl, stunUrls, turnServerList, false, 128, null);
            }
            case 13: {
                View inflate3 = ((InstructionActivity) target).getLayoutInflater().inflate(R.layout.activity_instruction, null, false);
                // Same pattern as case 5. i3 tracks the id being looked up, so the exception names
                // the first missing view.
                int i3 = R.id.btn_start;
                Button button = (Button) yi3.findChildView(inflate3, R.id.btn_start);
                if (button != null) {
                    i3 = R.id.btn_start_layout;
                    LinearLayout linearLayout = (LinearLayout) yi3.findChildView(inflate3, R.id.btn_start_layout);
                    if (linearLayout != null) {
                        i3 = R.id.intro_viewpager;
                        ViewPager2 viewPager2 = (ViewPager2) yi3.findChildView(inflate3, R.id.intro_viewpager);
                        if (viewPager2 != null) {
                            i3 = R.id.tab_container;
                            TabLayout tabLayout = (TabLayout) yi3.findChildView(inflate3, R.id.tab_container);
                            if (tabLayout != null) {
                                // btn_start_layout is required but does not go into the binding.
                                // The root must be a ConstraintLayout.
                                return new ActivityInstructionBinding((ConstraintLayout) inflate3, button, viewPager2, tabLayout);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i3)));
            }
            case 14: {
                View inflate4 = ((LockedSettingActivity) target).getLayoutInflater().inflate(R.layout.activity_locked_setting, null, false);
                // Each of the 22 lookups below is required and runs in a fixed order. On the first
                // null, i4 still holds that view's id, which the throw after the nest reports.
                int i4 = R.id.layout_biometric;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) yi3.findChildView(inflate4, R.id.layout_biometric);
                if (constraintLayout2 != null) {
                    i4 = R.id.layout_change_passcode;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) yi3.findChildView(inflate4, R.id.layout_change_passcode);
                    if (constraintLayout3 != null) {
                        i4 = R.id.layout_enable_passcode;
                        ConstraintLayout constraintLayout4 = (ConstraintLayout) yi3.findChildView(inflate4, R.id.layout_enable_passcode);
                        if (constraintLayout4 != null) {
                            i4 = R.id.layout_latency;
                            ConstraintLayout constraintLayout5 = (ConstraintLayout) yi3.findChildView(inflate4, R.id.layout_latency);
                            if (constraintLayout5 != null) {
                                i4 = R.id.layout_lock_notification;
                                ConstraintLayout constraintLayout6 = (ConstraintLayout) yi3.findChildView(inflate4, R.id.layout_lock_notification);
                                if (constraintLayout6 != null) {
                                    i4 = R.id.sep_biometric;
                                    // The separator views are kept as plain View, so the layout
                                    // may use any view class for them.
                                    View findChildView = yi3.findChildView(inflate4, R.id.sep_biometric);
                                    if (findChildView != null) {
                                        i4 = R.id.sep_change_passcode;
                                        View findChildView2 = yi3.findChildView(inflate4, R.id.sep_change_passcode);
                                        if (findChildView2 != null) {
                                            i4 = R.id.sep_latency;
                                            View findChildView3 = yi3.findChildView(inflate4, R.id.sep_latency);
                                            if (findChildView3 != null) {
                                                i4 = R.id.sep_lock_notification;
                                                View findChildView4 = yi3.findChildView(inflate4, R.id.sep_lock_notification);
                                                if (findChildView4 != null) {
                                                    i4 = R.id.space_top;
                                                    Space space = (Space) yi3.findChildView(inflate4, R.id.space_top);
                                                    if (space != null) {
                                                        i4 = R.id.switch_biometric;
                                                        SwitchMaterial switchMaterial = (SwitchMaterial) yi3.findChildView(inflate4, R.id.switch_biometric);
                                                        if (switchMaterial != null) {
                                                            i4 = R.id.switch_enable_passcode;
                                                            SwitchMaterial switchMaterial2 = (SwitchMaterial) yi3.findChildView(inflate4, R.id.switch_enable_passcode);
                                                            if (switchMaterial2 != null) {
                                                                i4 = R.id.text_auth_latency;
                                                                TextView textView5 = (TextView) yi3.findChildView(inflate4, R.id.text_auth_latency);
                                                                if (textView5 != null) {
                                                                    i4 = R.id.text_auth_latency_hint;
                                                                    TextView textView6 = (TextView) yi3.findChildView(inflate4, R.id.text_auth_latency_hint);
                                                                    if (textView6 != null) {
                                                                        i4 = R.id.text_auth_latency_value;
                                                                        TextView textView7 = (TextView) yi3.findChildView(inflate4, R.id.text_auth_latency_value);
                                                                        if (textView7 != null) {
                                                                            i4 = R.id.text_biometric;
                                                                            TextView textView8 = (TextView) yi3.findChildView(inflate4, R.id.text_biometric);
                                                                            if (textView8 != null) {
                                                                                i4 = R.id.text_biometric_description;
                                                                                TextView textView9 = (TextView) yi3.findChildView(inflate4, R.id.text_biometric_description);
                                                                                if (textView9 != null) {
                                                                                    i4 = R.id.text_change_passcode;
                                                                                    TextView textView10 = (TextView) yi3.findChildView(inflate4, R.id.text_change_passcode);
                                                                                    if (textView10 != null) {
                                                                                        i4 = R.id.text_enable_passcode;
                                                                                        TextView textView11 = (TextView) yi3.findChildView(inflate4, R.id.text_enable_passcode);
                                                                                        if (textView11 != null) {
                                                                                            i4 = R.id.text_lock_notification;
                                                                                            TextView textView12 = (TextView) yi3.findChildView(inflate4, R.id.text_lock_notification);
                                                                                            if (textView12 != null) {
                                                                                                i4 = R.id.text_lock_notification_rule;
                                                                                                TextView textView13 = (TextView) yi3.findChildView(inflate4, R.id.text_lock_notification_rule);
                                                                                                if (textView13 != null) {
                                                                                                    i4 = R.id.toolbar;
                                                                                                    MaterialToolbar materialToolbar = (MaterialToolbar) yi3.findChildView(inflate4, R.id.toolbar);
                                                                                                    if (materialToolbar != null) {
                                                                                                        // Only part of the views found above go into the
                                                                                                        // binding, but every one of them had to exist to get
                                                                                                        // here.
                                                                                                        return new ActivityLockedSettingBinding((ConstraintLayout) inflate4, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, findChildView, findChildView2, findChildView3, findChildView4, switchMaterial, switchMaterial2, textView7, textView13, materialToolbar);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if every view up to switch_biometric is found and that one is
                // missing, the message names switch_biometric.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate4.getResources().getResourceName(i4)));
            }
            case 15:
                // Like case 6, builds a new DAO around the given database on every call.
                return new LoginDao_Impl((LoginDatabase_Impl) target);
            case 16: {
                LoginView loginView = (LoginView) target;
                // Inflated with loginView as parent so layout params come from it, then attached
                // by hand below. The view is already attached before any lookup, so it stays in
                // loginView even if a later lookup throws.
                View inflate5 = LayoutInflater.from(loginView.getContext()).inflate(R.layout.login_view, loginView, false);
                loginView.addView(inflate5);
                // i5 tracks lookups in the inflated layout. The nested toolbar uses its own i6
                // below, because its ids are searched inside findChildView5 and not in the whole
                // layout.
                int i5 = R.id.advanced_detail_layout;
                LinearLayout linearLayout2 = (LinearLayout) yi3.findChildView(inflate5, R.id.advanced_detail_layout);
                if (linearLayout2 != null) {
                    i5 = R.id.advanced_layout;
                    ConstraintLayout constraintLayout7 = (ConstraintLayout) yi3.findChildView(inflate5, R.id.advanced_layout);
                    if (constraintLayout7 != null) {
                        i5 = R.id.arrow_advanced;
                        ImageView imageView2 = (ImageView) yi3.findChildView(inflate5, R.id.arrow_advanced);
                        if (imageView2 != null) {
                            i5 = R.id.btn_login;
                            Button button2 = (Button) yi3.findChildView(inflate5, R.id.btn_login);
                            if (button2 != null) {
                                i5 = R.id.editText_account;
                                TextInputEditText textInputEditText = (TextInputEditText) yi3.findChildView(inflate5, R.id.editText_account);
                                if (textInputEditText != null) {
                                    i5 = R.id.editText_description;
                                    TextInputEditText textInputEditText2 = (TextInputEditText) yi3.findChildView(inflate5, R.id.editText_description);
                                    if (textInputEditText2 != null) {
                                        i5 = R.id.editText_host;
                                        TextInputEditText textInputEditText3 = (TextInputEditText) yi3.findChildView(inflate5, R.id.editText_host);
                                        if (textInputEditText3 != null) {
                                            i5 = R.id.editText_password;
                                            TextInputEditText textInputEditText4 = (TextInputEditText) yi3.findChildView(inflate5, R.id.editText_password);
                                            if (textInputEditText4 != null) {
                                                i5 = R.id.editText_port;
                                                TextInputEditText textInputEditText5 = (TextInputEditText) yi3.findChildView(inflate5, R.id.editText_port);
                                                if (textInputEditText5 != null) {
                                                    i5 = R.id.guideline_50;
                                                    Guideline guideline2 = (Guideline) yi3.findChildView(inflate5, R.id.guideline_50);
                                                    if (guideline2 != null) {
                                                        i5 = R.id.login_toolbar;
                                                        View findChildView5 = yi3.findChildView(inflate5, R.id.login_toolbar);
                                                        if (findChildView5 != null) {
                                                            // Toolbar children are searched only inside
                                                            // login_toolbar, so views with the same ids
                                                            // elsewhere in the layout are not picked up.
                                                            int i6 = R.id.toolbar_logo;
                                                            ImageView imageView3 = (ImageView) yi3.findChildView(findChildView5, R.id.toolbar_logo);
                                                            if (imageView3 != null) {
                                                                i6 = R.id.toolbar_settings;
                                                                ImageView imageView4 = (ImageView) yi3.findChildView(findChildView5, R.id.toolbar_settings);
                                                                if (imageView4 != null) {
                                                                    i6 = R.id.toolbar_title;
                                                                    TextView textView14 = (TextView) yi3.findChildView(findChildView5, R.id.toolbar_title);
                                                                    if (textView14 != null) {
                                                                        // The toolbar binding is built only after all three
                                                                        // of its children are found, and the outer binding
                                                                        // then needs it.
                                                                        LoginToolbarBinding loginToolbarBinding = new LoginToolbarBinding((ConstraintLayout) findChildView5, imageView3, imageView4, textView14, 1);
                                                                        // After the toolbar, lookups go back to the outer
                                                                        // layout and set i5 again. A failure from here on is
                                                                        // reported by the throw just below the nest.
                                                                        i5 = R.id.switch_https;
                                                                        SwitchCompat switchCompat = (SwitchCompat) yi3.findChildView(inflate5, R.id.switch_https);
                                                                        if (switchCompat != null) {
                                                                            i5 = R.id.textLayout_account;
                                                                            TextInputLayout textInputLayout = (TextInputLayout) yi3.findChildView(inflate5, R.id.textLayout_account);
                                                                            if (textInputLayout != null) {
                                                                                i5 = R.id.textLayout_host;
                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) yi3.findChildView(inflate5, R.id.textLayout_host);
                                                                                if (textInputLayout2 != null) {
                                                                                    i5 = R.id.textLayout_password;
                                                                                    TextInputLayout textInputLayout3 = (TextInputLayout) yi3.findChildView(inflate5, R.id.textLayout_password);
                                                                                    if (textInputLayout3 != null) {
                                                                                        i5 = R.id.textLayout_port;
                                                                                        TextInputLayout textInputLayout4 = (TextInputLayout) yi3.findChildView(inflate5, R.id.textLayout_port);
                                                                                        if (textInputLayout4 != null) {
                                                                                            // The root must be a ScrollView. guideline_50 is
                                                                                            // required but does not go into the binding.
                                                                                            return new LoginViewBinding((ScrollView) inflate5, linearLayout2, constraintLayout7, imageView2, button2, textInputEditText, textInputEditText2, textInputEditText3, textInputEditText4, textInputEditText5, loginToolbarBinding, switchCompat, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // Reached when switch_https or a text layout is
                                                                        // missing. i5 names the first missing one, for
                                                                        // example R.id.textLayout_port if only that view is
                                                                        // absent.
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(i5)));
                                                                    }
                                                                }
                                                            }
                                                            // Reports a missing toolbar child, using the
                                                            // toolbar's resources and i6. For example, it names
                                                            // toolbar_title if the logo and settings icons exist
                                                            // but the title does not.
                                                            throw new NullPointerException("Missing required view with ID: ".concat(findChildView5.getResources().getResourceName(i6)));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a lookup before login_toolbar fails, or when login_toolbar itself
                // is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(i5)));
            }
            case 17: {
                final MediaConverterFragment fragment2 = (MediaConverterFragment) target;
                final StoreOwner viewModelStore = fragment2.t();
                final Factory factory = fragment2.m();
                final mn5 provider2 = ComposerRestart.createProvider(factory, "factory", viewModelStore,
                        factory, fragment2.n());
                // Same steps as case 1, scoped to a MediaConverterFragment and requesting
                // ConverterViewModel.
                final KClassRef viewModelClass = ClassRefs.of(ConverterViewModel.class);
                final String viewModelDefaultKeyName = viewModelClass.getName();
                if (viewModelDefaultKeyName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return provider2.c(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelDefaultKeyName);
            }
            case 18:
                // Wraps the media database in a new DatabaseHandle on each call.
                return new DatabaseHandle((MediaDatabase_Impl) target);
            case 19: {
                final MediaGroupFragment fragment3 = (MediaGroupFragment) target;
                final StoreOwner viewModelStore = fragment3.t();
                final Factory factory = fragment3.m();
                final mn5 provider3 = ComposerRestart.createProvider(factory, "factory", viewModelStore,
                        factory, fragment3.n());
                // Same class as case 4. The two share a key only when they ask the same store;
                // with different fragments' stores they receive different instances.
                final KClassRef viewModelClass = ClassRefs.of(VideoListViewModel.class);

                final String viewModelDefaultKeyName = viewModelClass.getName();
                if (viewModelDefaultKeyName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return provider3.c(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelDefaultKeyName);
            }
            case 20:
                // Each adapter starts with its own new, empty ArrayList. Items must be added
                // afterwards.
                return new MediaAdapter(((MoreFragment) target).p0(), new ArrayList());
            case 21: {
                // The target must be a NasRebootActivity, even though the variable has the base
                // type. The flag is set on every call, and the result is qj5.a.
                BaseNasStatusActivity activity = (NasRebootActivity) target;
                activity.setRebooting(true);
                return qj5.a;
            }
            case 22: {
                a73 entry = ((EntryHolder) target).entry;
                // The checks run in this order. An entry that was never added fails with the first
                // message, and one that was added and later destroyed fails with the second.
                if (!entry.i) {
                    throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
                }
                if (((LifecycleState) entry.j.i) == LifecycleState.DESTROYED) {
                    throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
                }
                // The pool is built from entry.a and the factory held lazily in entry.m. Its
                // delegate must be an mn5, or the cast below throws.
                final ContextHolder холдер = ObjectPool.create(entry.a, (Factory) entry.m.getValue());
                final KClassRef kClass = ClassRefs.of(SavedStateHandleHolder.class);
                final mn5 provider = (mn5) холдер.delegate;
                final String canonicalName = kClass.getName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // Asks for the SavedStateHandleHolder under the same prefix-plus-class-name key
                // scheme as case 1, then returns only its handle field.
                return ((SavedStateHandleHolder) provider.c(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)).handle;
            }
            case 23: {
                final String uriPattern = (String) target;
                my1.q(uriPattern, "uriPattern");
                // The pattern string is passed on unchanged, and the other two constructor
                // arguments are null.
                return new DeepLinkPattern(uriPattern, null, null);
            }
            case 24: {
                final NavHostFragment fragment = (NavHostFragment) target;
                final Context context = fragment.j();
                // Without a context the fragment cannot build a controller, so this case throws
                // IllegalStateException before anything is created.
                if (context == null) {
                    throw new IllegalStateException("NavController cannot be created before the fragment is attached");
                }
                final NavControllerHolder holder = new NavControllerHolder(context);
                final j73 navController = holder.b;
                final mh1 lifecycleObserver = navController.r;
                final u83 navigatorProvider = navController.s;
                // When the controller's current host is another owner, the lifecycle observer is
                // removed from that owner's lifecycle first. It is then added to this fragment, so
                // it never listens to two lifecycles at once.
                if (!fragment.equals(navController.n)) {
                    ObservableHost observableHost = navController.n;
                    if (observableHost != null) {
                        p92 lifecycle2 = observableHost.V();
                        if (lifecycle2 != null) {
                            lifecycle2.g(lifecycleObserver);
                        }
                    }
                    navController.n = fragment;
                    fragment.Y.a(lifecycleObserver);
                }
                StoreOwner viewModelStore = fragment.t();
                // The store is replaced only when it differs. Replacing it once navController.f
                // holds entries throws, so this step must come before the graph is set further
                // down.
                if (!my1.j(navController.o, Diagnostics.storeOf(viewModelStore))) {
                    if (!navController.f.isEmpty()) {
                        throw new IllegalStateException("ViewModelStore should be set before setGraph call");
                    }
                    navController.o = Diagnostics.storeOf(viewModelStore);
                }
                Context requireContext = fragment.c0();
                androidx.fragment.app.e childFragmentManager = fragment.i();
                my1.p(childFragmentManager, "getChildFragmentManager(...)");
                // Two navigators are registered on every call, each built with the fragment's
                // required context and child fragment manager.
                navigatorProvider.a(new it0(requireContext, childFragmentManager));
                Context requireContext2 = fragment.c0();
                androidx.fragment.app.e childFragmentManager2 = fragment.i();
                my1.p(childFragmentManager2, "getChildFragmentManager(...)");
                int i12 = fragment.G;
                // A fragment id of 0 or -1 means no usable container id, so
                // nav_host_fragment_container is used instead.
                if (i12 == 0 || i12 == -1) {
                    i12 = R.id.nav_host_fragment_container;
                }
                navigatorProvider.a(new ContainerNavigator(requireContext2, childFragmentManager2, i12));
                // State saved under this key is read here, if there is any. A fresh start skips
                // the whole restore block.
                Bundle consumeRestoredStateForKey = ((ex2) fragment.c0.k).q("android-support-nav:fragment:navControllerState");
                if (consumeRestoredStateForKey != null) {
                    // The class loader is set before any nested bundle is read, so the values
                    // inside can be unparceled with the app's classes.
                    consumeRestoredStateForKey.setClassLoader(context.getClassLoader());
                    LinkedHashMap linkedHashMap = navController.m;
                    navController.d = consumeRestoredStateForKey.containsKey("android-support-nav:controller:navigatorState") ? Diagnostics.readBundle("android-support-nav:controller:navigatorState", consumeRestoredStateForKey) : null;
                    navController.e = consumeRestoredStateForKey.containsKey("android-support-nav:controller:backStack") ? (Bundle[]) Diagnostics.readBundleList("android-support-nav:controller:backStack", consumeRestoredStateForKey).toArray(new Bundle[0]) : null;
                    // The map of saved back-stack states is emptied first, so entries left from
                    // earlier do not mix with the ones restored below.
                    linkedHashMap.clear();
                    if (consumeRestoredStateForKey.containsKey("android-support-nav:controller:backStackDestIds") && consumeRestoredStateForKey.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] intArray = consumeRestoredStateForKey.getIntArray("android-support-nav:controller:backStackDestIds");
                        if (intArray == null) {
                            ComposeKt.failMissingKey("android-support-nav:controller:backStackDestIds");
                            throw null;
                        }
                        ArrayList<String> stringArrayList = consumeRestoredStateForKey.getStringArrayList("android-support-nav:controller:backStackIds");
                        if (stringArrayList == null) {
                            ComposeKt.failMissingKey("android-support-nav:controller:backStackIds");
                            throw null;
                        }
                        int i13 = 0;
                        // Destination ids and back-stack ids are paired by position, so the id
                        // list must be at least as long as the int array, or get throws
                        // IndexOutOfBoundsException. For example, destIds [5, 7] with ids ["a",
                        // ""] map 5 to "a" and 7 to null.
                        for (int destId : intArray) {
                            int i14 = i13 + 1;
                            Integer valueOf = destId;
                            // an empty id was saved for a destination without a back stack id
                            navController.l.put(valueOf, !my1.j(stringArrayList.get(i13), "") ? stringArrayList.get(i13) : null);
                            i13 = i14;
                        }
                    }
                    if (consumeRestoredStateForKey.containsKey("android-support-nav:controller:backStackStates")) {
                        ArrayList<String> stringArrayList2 = consumeRestoredStateForKey.getStringArrayList("android-support-nav:controller:backStackStates");
                        if (stringArrayList2 == null) {
                            ComposeKt.failMissingKey("android-support-nav:controller:backStackStates");
                            throw null;
                        }
                        for (String backStackId : stringArrayList2) {
                            String str5 = "android-support-nav:controller:backStackStates:" + backStackId;
                            my1.q(str5, "key");
                            if (consumeRestoredStateForKey.containsKey(str5)) {
                                ArrayList readBundleList = Diagnostics.readBundleList("android-support-nav:controller:backStackStates:" + backStackId, consumeRestoredStateForKey);
                                // Bundles are appended in saved order, so the first saved entry is
                                // still first after restore.
                                BackStack backStack = new BackStack(readBundleList.size());
                                for (Object item : readBundleList) {
                                    Bundle bundle = (Bundle) item;
                                    backStack.addLast(new b73(bundle));
                                }
                                linkedHashMap.put(backStackId, backStack);
                            }
                        }
                    }
                    // A stored true gives true, and a stored false gives false. If the key is
                    // absent, the first read returns false and the second returns true, so
                    // valueOf2 is null and holder.e ends up false.
                    boolean z = consumeRestoredStateForKey.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    Boolean valueOf2 = ((!z) && consumeRestoredStateForKey.getBoolean("android-support-nav:controller:deepLinkHandled", true)) ? null : Boolean.valueOf(z);
                    holder.e = valueOf2 != null ? valueOf2.booleanValue() : false;
                }
                ((ex2) fragment.c0.k).E("android-support-nav:fragment:navControllerState", new StateProvider(4, holder));
                // A restored graph id replaces fragment.j0 before the graph is chosen below.
                Bundle consumeRestoredStateForKey2 = ((ex2) fragment.c0.k).q("android-support-nav:fragment:graphId");
                if (consumeRestoredStateForKey2 != null) {
                    fragment.j0 = consumeRestoredStateForKey2.getInt("android-support-nav:fragment:graphId");
                }
                ((ex2) fragment.c0.k).E("android-support-nav:fragment:graphId", new StateProvider(5, fragment));
                int i15 = fragment.j0;
                w65 lazy2 = holder.h;
                // A nonzero j0, whether restored or set earlier, is used with null arguments.
                // Otherwise the graph id and start arguments come from the fragment's argument
                // bundle. If both ids are 0, no graph is given to the controller at all.
                if (i15 != 0) {
                    navController.q(((NavGraphInflater) lazy2.getValue()).inflate(i15), null);
                } else {
                    Bundle bundle2 = fragment.n;
                    int i16 = bundle2 != null ? bundle2.getInt("android-support-nav:fragment:graphId") : 0;
                    Bundle bundle3 = bundle2 != null ? bundle2.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
                    if (i16 != 0) {
                        navController.q(((NavGraphInflater) lazy2.getValue()).inflate(i16), bundle3);
                    }
                }
                // The holder is returned with its controller already tied to this fragment's
                // lifecycle, its store, both navigators and any restored state.
                return holder;
            }
            case 25: {
                final PlaylistFragment fragment4 = (PlaylistFragment) target;
                StoreOwner viewModelStore2 = fragment4.t();
                final Factory factory = fragment4.m();
                final mn5 provider4 = ComposerRestart.createProvider(factory, "factory", viewModelStore2,
                        factory, fragment4.n());
                // Same steps as case 1, scoped to a PlaylistFragment and requesting FetchTarget.
                final KClassRef viewModelClass = ClassRefs.of(FetchTarget.class);

                final String viewModelDefaultKeyName = viewModelClass.getName();
                if (viewModelDefaultKeyName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                return provider4.c(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelDefaultKeyName);
            }
            case 26: {
                final PolymorphicSerializerHolder holder2 = (PolymorphicSerializerHolder) target;
                // The holder goes into a CallbackDispatcher, and an empty tl4 array is passed. The
                // result is then paired with the holder's baseClass.
                StateHolder2 transaction = yi3.p("kotlinx.serialization.Polymorphic", fs3.l, new tl4[0], new CallbackDispatcher(16, holder2));
                KClassRef baseClass = holder2.baseClass;
                my1.q(baseClass, "context");
                return new eg0(transaction, baseClass);
            }
            case 27: {
                View inflate6 = ((PrivacyActivity) target).getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
                // Same lookup pattern as case 5. All four views are required, and i17 names the
                // first one that is missing.
                int i17 = R.id.progressbar;
                ProgressBar progressBar = (ProgressBar) yi3.findChildView(inflate6, R.id.progressbar);
                if (progressBar != null) {
                    i17 = R.id.toolbar;
                    Toolbar toolbar2 = (Toolbar) yi3.findChildView(inflate6, R.id.toolbar);
                    if (toolbar2 != null) {
                        i17 = R.id.web_layout;
                        LinearLayout linearLayout3 = (LinearLayout) yi3.findChildView(inflate6, R.id.web_layout);
                        if (linearLayout3 != null) {
                            i17 = R.id.webview;
                            WebView webView = (WebView) yi3.findChildView(inflate6, R.id.webview);
                            if (webView != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws after all four lookups have passed.
                                return new ActivityPrivacyBinding((ConstraintLayout) inflate6, progressBar, toolbar2, linearLayout3, webView);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate6.getResources().getResourceName(i17)));
            }
            case 28: {
                final AdapterArgs args2 = (AdapterArgs) target;
                // The activity field must be a BaseActivity and the items field must be a List, or
                // the casts throw before the adapter is built.
                return new CheckItemAdapter((BaseActivity) args2.activity, (List) args2.items);
            }
            default:
                // Every unlisted kind lands here. The target must be a Failure, or the cast throws
                // instead of reporting.
                FailureReporter.report((Failure) target);
                return qj5.a;
        }
    }
}

/*
 * Builds the settings screen of an MVP fragment. initView reads the user role, PIN-mode state,
 * feature flags and version values from the shared preferences in PrefsHolder, and shows or hides
 * rows to match. It then hands each option row, with an integer code, to
 * SettingButtons.setOptionClickListener or to a SettingOptionClickListener. Stored extra accounts
 * are queried from the Room database on an I/O thread and handed to SettingConsumer on the main
 * thread, while presenter callbacks save, load and switch accounts. Profile photos go from the
 * permission dialog through a crop step to ProfileUploadService in onActivityResult. Subscriptions
 * in composite are disposed, and the view cache is cleared, in onDestroyView.
 */
package app.setting;

import app.adapter.BaseMvpFragment;
import app.attendance.ClickDispatcher;
import app.service.ResourceIds;
import app.checklist.IntentBuilder;
import app.ui.ActionClickListener;
import app.upload.UploadResultReceiver;
import app.util.CameraClickListener;
import app.util.ChildOpener;
import app.util.DialogHelper;
import app.util.FileHelper;
import app.util.PrefsHolder;
import app.util.UserSession;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.collections.CollectionsKt;

import au.com.dortelio.dao.AppDatabase;
import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.services.FileUploadService;
import au.com.dortelio.services.ProfileUploadService;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.DrawableEditText;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleFromCallable;

public final class SettingFragment extends BaseMvpFragment<SettingsView,SettingPresenter> implements SettingsView{
	/**
	 * Assigned 0 in the static initializer at the end of the class.
	 */
	public static final int DEFAULT_CODE;
	/**
	 * Taken from the shared AppDatabase.instance singleton in initView; initView and saveAccount
	 * skip database work while it is null.
	 */
	public AppDatabase database;
	/**
	 * Language name from preferences, or the English label when none is stored; it is matched
	 * case-insensitively against R.array.language to preselect the spinner.
	 */
	public String currentLang;
	/**
	 * Created in initView, and addAccountView dereferences it, so account rows can only be added
	 * after initView has run.
	 */
	public LayoutInflater inflater;
	/**
	 * Holds the account query and save subscriptions so onDestroyView can dispose them together.
	 */
	public CompositeDisposable composite;

	@Override
	public void setupToolbar(){
		// The base setup runs first; the title text and right-button visibility set below then
		// apply on top of it.
		super.setupToolbar();

		TextView toolbar_txt_title=(CustomTextView)findViewById(ResourceIds.toolbar_txt_title);
		toolbar_txt_title.setText(R.string.title_setting);

		ImageButton imageButton=(ImageButton)findViewById(ResourceIds.toolbar_btn_right);
		String userType="";
		// userType stays empty when preferences are not loaded or the key returns null, and an
		// empty type hides the button below.
		SharedPreferences preferences=PrefsHolder.prefs;
		if(preferences!=null){
			String string=preferences.getString("pref_user_type","");
			if(string!=null){
				userType=string;
			}
		}
		// The right toolbar button is only shown to signed-in users who are not parents
		imageButton.setVisibility(userType.length()!=0&&!kotlin.text.StringsKt.equals(userType,"parent",true)?View.VISIBLE:View.INVISIBLE);
	}

	@Override
	public int getLayoutId(){
		// screenName is assigned as a side effect each time the layout id is requested.
		screenName="Setting";
		return R.layout.fragment_setting;
	}

	@Override
	public Class<SettingPresenter>getViewModelClass(){
		return SettingPresenter.class;
	}

	@Override
	public void initView(){
		SettingFragmentSetup.init(this);
		Context context=getActivityContext();
		// Lazily creates the shared database, locking on the Kotlin class object; the application
		// context is used so the database does not hold a reference to the activity.
		if(AppDatabase.instance==null){
			synchronized(Reflection.getOrCreateKotlinClass(AppDatabase.class)){
				AppDatabase.instance=(AppDatabase)androidx.room.Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,"OwnaDb").build();
			}
		}
		database=AppDatabase.instance;
		composite=new CompositeDisposable();

		LayoutInflater from=LayoutInflater.from(getActivityContext());
		inflater=from;
		// Worked case: with no stored language the value is "", its length is 0, so z becomes true
		// and currentLang falls back to R.string.language_en.
		String string="";
		SharedPreferences languagePrefs=PrefsHolder.prefs;
		if(languagePrefs!=null){
			String language=languagePrefs.getString("pref_setting_language","");
			if(language!=null){
				string=language;
			}
		}
		currentLang=string;
		boolean z=false;
		if(string.length()==0){
			z=true;
		}
		if(z){
			currentLang=getString(R.string.language_en);
		}

		// Each option row gets a distinct integer code, 0 through 24 across the calls below, and
		// the listener receives both that code and this fragment.
		SettingButtons.setOptionClickListener(this,0,(LinearLayout)findViewById(ResourceIds.setting_ll_add));

		SettingButtons.setOptionClickListener(this,11,(LinearLayout)findViewById(ResourceIds.setting_btn_logout));
		SettingButtons.setOptionClickListener(this,17,(LinearLayout)findViewById(ResourceIds.setting_btn_update));
		((CustomClickTextView)findViewById(ResourceIds.setting_btn_policy)).setOnClickListener(new SettingOptionClickListener(this,18));
		((CustomClickTextView)findViewById(ResourceIds.setting_btn_eula)).setOnClickListener(new SettingOptionClickListener(this,19));
		((CustomClickTextView)findViewById(ResourceIds.setting_btn_terms)).setOnClickListener(new SettingOptionClickListener(this,20));
		((CustomClickTextView)findViewById(ResourceIds.setting_btn_security)).setOnClickListener(new SettingOptionClickListener(this,21));
		SettingButtons.setOptionClickListener(this,22,(LinearLayout)findViewById(ResourceIds.setting_btn_documents));
		SettingButtons.setOptionClickListener(this,23,(LinearLayout)findViewById(ResourceIds.setting_btn_contact));
		SettingButtons.setOptionClickListener(this,24,(LinearLayout)findViewById(ResourceIds.setting_btn_website));
		SettingButtons.setOptionClickListener(this,1,(LinearLayout)findViewById(ResourceIds.setting_btn_cheat_sheet));
		SettingButtons.setOptionClickListener(this,2,(LinearLayout)findViewById(ResourceIds.setting_btn_parent_video));
		SettingButtons.setOptionClickListener(this,3,(LinearLayout)findViewById(ResourceIds.setting_btn_pin_mode));
		SettingButtons.setOptionClickListener(this,4,(LinearLayout)findViewById(ResourceIds.setting_btn_public_mode));
		SettingButtons.setOptionClickListener(this,5,(LinearLayout)findViewById(ResourceIds.setting_btn_development_mode));
		((CustomClickTextView)findViewById(ResourceIds.setting_account_btn_cancel)).setOnClickListener(new SettingOptionClickListener(this,6));
		SettingButtons.setOptionClickListener(this,7,(LinearLayout)findViewById(ResourceIds.setting_btn_newsletter));
		((ImageView)findViewById(ResourceIds.setting_imv_expand)).setOnClickListener(new SettingOptionClickListener(this,8));
		((ConstraintLayout)findViewById(ResourceIds.setting_ll_profile)).setOnClickListener(new SettingOptionClickListener(this,9));
		SettingButtons.setOptionClickListener(this,10,(LinearLayout)findViewById(ResourceIds.setting_btn_timeline_style));
		((CustomClickTextView)findViewById(ResourceIds.setting_account_btn_ok)).setOnClickListener(new SettingOptionClickListener(this,12));
		SettingButtons.setOptionClickListener(this,13,(LinearLayout)findViewById(ResourceIds.setting_btn_password_reset));
		SettingButtons.setOptionClickListener(this,14,(LinearLayout)findViewById(ResourceIds.setting_btn_pin_reset));
		((Spinner)findViewById(ResourceIds.setting_spn_language)).setOnItemSelectedListener(new LanguageSelectListener(this));
		SettingButtons.setOptionClickListener(this,15,(LinearLayout)findViewById(ResourceIds.setting_btn_manage_details));
		SettingButtons.setOptionClickListener(this,16,(LinearLayout)findViewById(ResourceIds.setting_btn_staff));
		SharedPreferences pinPrefs=PrefsHolder.prefs;
		// PIN mode counts as off when preferences are not loaded.
		boolean pinModeEnabled=pinPrefs!=null?pinPrefs.getBoolean("pref_is_pin_mode_enabled",false):false;
		String pinModeId="";
		SharedPreferences pinUserPrefs=PrefsHolder.prefs;
		if(pinUserPrefs!=null){
			String value=pinUserPrefs.getString("pref_pin_mode_user_id","");
			if(value!=null){
				pinModeId=value;
			}
		}
		SharedPreferences userPrefs=PrefsHolder.prefs;
		String userId;
		// Compact form of the same fallback: userId is empty when preferences are missing or the
		// stored value is null.
		if(userPrefs==null||(userId=userPrefs.getString("pref_user_id",""))==null){
			userId="";
		}
		String staffType="";
		SharedPreferences staffPrefs=PrefsHolder.prefs;
		if(staffPrefs!=null){
			String value=staffPrefs.getString("pref_staff_type","");
			if(value!=null){
				staffType=value;
			}
		}

		((SwitchCompat)findViewById(ResourceIds.setting_sw_pin_mode)).setChecked(pinModeEnabled);

		// versionCode stays 0 if the package lookup throws NameNotFoundException, and the
		// exception message is then shown in place of the version name.
		int versionCode=0;
		try{PackageInfo packageInfo=getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(),0);
			((CustomClickTextView)findViewById(ResourceIds.setting_tv_version)).setText(packageInfo.versionName.toString());
			versionCode=packageInfo.versionCode;
		}catch(PackageManager.NameNotFoundException exception){
			((CustomClickTextView)findViewById(ResourceIds.setting_tv_version)).setText(exception.getMessage());
		}
		String latestVersion="";
		SharedPreferences versionPrefs=PrefsHolder.prefs;
		if(versionPrefs!=null){
			String value=versionPrefs.getString("PREF_CONFIG_APP_VER","");
			if(value!=null){
				latestVersion=value;
			}
		}
		// A missing or non-numeric config version leaves latest at 0. Example: config "42" with
		// installed versionCode 40 gives 42 > 40, so the update row and its divider are shown. If
		// the lookup failed, versionCode is 0 and any positive config value shows them.
		int latest=0;
		try{
			latest=Integer.parseInt(latestVersion);
		}catch(Exception e){}
		if(latest>versionCode){
			((LinearLayout)findViewById(ResourceIds.setting_btn_update)).setVisibility(View.VISIBLE);
			findViewById(ResourceIds.setting_view_update).setVisibility(View.VISIBLE);
		}

		// The PIN-mode row is hidden for parents, and on phones when
		// PREF_CONFIG_FEATURE_PHONE_NO_CENTRE_CHECK_IN is true.
		if(DialogHelper.instance.isParent()||(!DialogHelper.instance.isTablet(getActivityContext())&&PrefsHolder.prefs!=null&&PrefsHolder.prefs.getBoolean("PREF_CONFIG_FEATURE_PHONE_NO_CENTRE_CHECK_IN",false))){
			findViewById(ResourceIds.setting_view_pin_mode).setVisibility(View.GONE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_pin_mode)).setVisibility(View.GONE);
		}else{

			// While PIN mode is on, only admin staff or the user whose id matches
			// pref_pin_mode_user_id see the row. For example, if the mode was enabled under id
			// "A", a non-admin signed in as "B" does not see it.
			if(pinModeEnabled&&((!Intrinsics.areEqual(staffType,"admin")&&!Intrinsics.areEqual(userId,pinModeId)))){
				findViewById(ResourceIds.setting_view_pin_mode).setVisibility(View.GONE);
				((LinearLayout)findViewById(ResourceIds.setting_btn_pin_mode)).setVisibility(View.GONE);
			}else{
				((LinearLayout)findViewById(ResourceIds.setting_btn_pin_mode)).setVisibility(View.VISIBLE);
			}
		}

		// Public mode is never shown to parents and is always shown to admin staff on a tablet. In
		// every other case it is hidden only when the strict check-in flag and the phone
		// no-check-in flag are both true.
		if(DialogHelper.instance.isParent()){
			findViewById(ResourceIds.setting_view_public_mode).setVisibility(View.GONE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_public_mode)).setVisibility(View.GONE);
		}else if(DialogHelper.instance.isTablet(getActivityContext())&&Intrinsics.areEqual(staffType,"admin")){
			findViewById(ResourceIds.setting_view_public_mode).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_public_mode)).setVisibility(View.VISIBLE);
		}else{
			if(PrefsHolder.prefs!=null&&PrefsHolder.prefs.getBoolean("PREF_CONFIG_STRICT_CENTRE_CHECKIN",false)&&PrefsHolder.prefs!=null&&PrefsHolder.prefs.getBoolean("PREF_CONFIG_FEATURE_PHONE_NO_CENTRE_CHECK_IN",false)){
				findViewById(ResourceIds.setting_view_public_mode).setVisibility(View.GONE);
				((LinearLayout)findViewById(ResourceIds.setting_btn_public_mode)).setVisibility(View.GONE);
			}else{
				findViewById(ResourceIds.setting_view_public_mode).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(ResourceIds.setting_btn_public_mode)).setVisibility(View.VISIBLE);
			}
		}

		SharedPreferences devPrefs=PrefsHolder.prefs;
		// The development-mode row appears only when the config flag allows it; its switch
		// reflects a separate enabled flag.
		if(devPrefs!=null?devPrefs.getBoolean("pref_config_development_mode",false):false){
			findViewById(ResourceIds.setting_view_development_mode).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_development_mode)).setVisibility(View.VISIBLE);
			SwitchCompat developmentSwitch=(SwitchCompat)findViewById(ResourceIds.setting_sw_development_mode);
			SharedPreferences devEnabledPrefs=PrefsHolder.prefs;
			developmentSwitch.setChecked(devEnabledPrefs!=null?devEnabledPrefs.getBoolean("pref_is_development_mode_enabled",false):false);

		}else{
			findViewById(ResourceIds.setting_view_development_mode).setVisibility(View.GONE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_development_mode)).setVisibility(View.GONE);
		}
		SharedPreferences pinChangePrefs=PrefsHolder.prefs;
		// There is no else branch, so without PREF_CONFIG_CAN_CHANGE_PIN the PIN reset row keeps
		// its layout visibility.
		if(pinChangePrefs!=null?pinChangePrefs.getBoolean("PREF_CONFIG_CAN_CHANGE_PIN",false):false){
			findViewById(ResourceIds.setting_view_reset_pin).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_pin_reset)).setVisibility(View.VISIBLE);
		}

		// Parents get the manage-details, cheat-sheet and staff rows and lose the document and
		// newsletter rows. Staff lose the newsletter row when PREF_CONFIG_DAILY_DIARY is false or
		// preferences are missing.
		if(DialogHelper.instance.isParent()){
			((LinearLayout)findViewById(ResourceIds.setting_btn_manage_details)).setVisibility(View.VISIBLE);
			findViewById(ResourceIds.setting_view_manage_details).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(ResourceIds.setting_ll_document)).setVisibility(View.GONE);
			findViewById(ResourceIds.setting_view_newsletter).setVisibility(View.GONE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_newsletter)).setVisibility(View.GONE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_cheat_sheet)).setVisibility(View.VISIBLE);
			findViewById(ResourceIds.setting_view_cheat_sheet).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(ResourceIds.setting_btn_staff)).setVisibility(View.VISIBLE);
			findViewById(ResourceIds.setting_line_staff).setVisibility(View.VISIBLE);
		}else{
			SharedPreferences diaryPrefs=PrefsHolder.prefs;
			if(diaryPrefs!=null?!diaryPrefs.getBoolean("PREF_CONFIG_DAILY_DIARY",false):true){
				((LinearLayout)findViewById(ResourceIds.setting_btn_newsletter)).setVisibility(View.GONE);
				findViewById(ResourceIds.setting_view_newsletter).setVisibility(View.GONE);
			}
		}

		// The image is loaded with the id from preferences and the user type from UserSession.
		DialogHelper.instance.loadProfileImage(getActivityContext(),(CircularImageView)findViewById(ResourceIds.setting_imv_profile),userId,UserSession.getUserType(),true);

		// The label is built as the localized "username" string, ": ", then the email, the same
		// format addAccountView uses for stored accounts.
		String email=getString(R.string.username)+": "+UserSession.getEmail();
		CustomClickTextView setting_tv_profile=(CustomClickTextView)findViewById(ResourceIds.setting_tv_profile);
		setting_tv_profile.setText(UserSession.getUserName());
		CustomClickTextView setting_tv_email=(CustomClickTextView)findViewById(ResourceIds.setting_tv_email);
		setting_tv_email.setText(email);

		if(!(database==null)){
			CompositeDisposable composite=this.composite;

			// Accounts are read on the I/O scheduler and delivered on the main thread to
			// SettingConsumer with mode 0, so it may touch views.
			SettingConsumer settingConsumer=new SettingConsumer(this,0);
			composite.add(database.accountDao().getAccounts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(settingConsumer,Functions.ON_ERROR_MISSING));
		}
		SharedPreferences timelinePrefs=PrefsHolder.prefs;
		// The timeline style switch defaults to on when nothing is stored.
		boolean timelineType=timelinePrefs!=null?timelinePrefs.getBoolean("pref_setting_timeline_type",true):true;
		((SwitchCompat)findViewById(ResourceIds.setting_sb_timeline_style)).setChecked(timelineType);

		BaseActivity activityContext=getActivityContext();
		Spinner spinner=(Spinner)findViewById(ResourceIds.setting_spn_language);
		String[] stringArray=getResources().getStringArray(R.array.language);
		// The spinner is filled from R.array.language, using separate layouts for the closed item
		// and the drop-down rows.
		DialogHelper.instance.setupSpinner(activityContext,spinner,R.layout.item_spn_language,R.layout.item_spn_language_drop_down,CollectionsKt.listOf(Arrays.copyOf(stringArray,stringArray.length)));

		String[] stringArray1=getResources().getStringArray(R.array.language);
		String[] strArr=stringArray1;
		int length=strArr.length;
		// The comparison ignores case, and setSelection(i, false) selects without animation. If
		// several entries match, the last one wins. If none matches, the spinner keeps its default
		// selection.
		for(int i=0;i<length;i++){
			String str=strArr[i];
			String str2=currentLang;
			if(kotlin.text.StringsKt.equals(str,str2,true)){
				((Spinner)findViewById(ResourceIds.setting_spn_language)).setSelection(i,false);
			}
		}
		((MainActivity)getActivityContext()).settingShown=true;
	}

	/**
	 * i is a View visibility constant; showAccount passes 0, which is View.VISIBLE.
	 */
	public final void setAddButtonVisibility(int i){
		((LinearLayout)findViewById(ResourceIds.setting_ll_add)).setVisibility(i);
	}

	/**
	 * Inflates one row per stored account and appends it to setting_ll_accounts; a null entity
	 * adds nothing. The row is inflated against setting_ll_account with attachToRoot false, so it
	 * is only added by the final addView.
	 */
	public final void addAccountView(DbAccountEntity dbAccountEntity){
		if(dbAccountEntity==null){
			return;
		}
		LayoutInflater layoutInflater=inflater;
		View inflate=layoutInflater.inflate(R.layout.layout_setting_account,(LinearLayout)findViewById(ResourceIds.setting_ll_account),false);
		TextView textView=(TextView)inflate.findViewById(R.id.layout_account_tv_name);
		TextView textView2=(TextView)inflate.findViewById(R.id.layout_account_tv_email);
		ImageView imageView=(ImageView)inflate.findViewById(R.id.layout_account_btn_remove);
		textView2.setText(getString(R.string.username)+": "+dbAccountEntity.getEmail());
		// The name is first name, a space, then surname; a null part is printed by String.format
		// as "null".
		String format=String.format("%s %s",Arrays.copyOf(new Object[]{dbAccountEntity.getFirstName(),dbAccountEntity.getSurName()},2));
		textView.setText(format);
		// The remove icon's listener receives both the inflated row and its account; tapping the
		// name dispatches with the account.
		imageView.setOnClickListener(new ActionClickListener(this,inflate,dbAccountEntity));
		textView.setOnClickListener(new ClickDispatcher(this,dbAccountEntity));
		((LinearLayout)findViewById(ResourceIds.setting_ll_accounts)).addView(inflate);
	}

	@Override
	public void onAccountResult(boolean z,String str,String str2){
		// Loading is hidden and the message shown whatever the outcome; only on success is the
		// profile image reloaded from the id and type in preferences.
		hideLoading();
		showMessage(str);
		if(z){
			DialogHelper instance=DialogHelper.instance;
			BaseActivity activityContext=getActivityContext();
			CircularImageView circularImageView=(CircularImageView)findViewById(ResourceIds.setting_imv_profile);
			SharedPreferences userPrefs=PrefsHolder.prefs;
			String userId;
			if(userPrefs==null||(userId=userPrefs.getString("pref_user_id",""))==null){
				userId="";
			}
			SharedPreferences typePrefs=PrefsHolder.prefs;
			String userType;
			if(typePrefs==null||(userType=typePrefs.getString("pref_user_type",""))==null){
				userType="";
			}
			instance.loadProfileImage(activityContext,circularImageView,userId,userType,true);
		}
	}

	/**
	 * SaveAccountCallable runs on the I/O scheduler. On success SaveAccountConsumer gets the flag
	 * z, this fragment and the entity; errors go to SettingConsumer with mode 1. Nothing is saved
	 * while database is null.
	 */
	public final void saveAccount(DbAccountEntity dbAccountEntity,boolean z){
		if(!(database==null)){
			CompositeDisposable composite=this.composite;

			SaveAccountCallable saveAccountCallable=new SaveAccountCallable(this,dbAccountEntity);
			composite.add(new SingleFromCallable<>(saveAccountCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveAccountConsumer(z,this,dbAccountEntity),new SettingConsumer(this,1)));
		}
	}

	@Override
	public void showAccount(UserEntity userEntity,boolean z){
		// z true is the add-account form path. A successful login clears and hides the form, shows
		// the add button again and saves the new account with flag true; any other result shows
		// the login-failed message.
		if(z){
			// A null user, or a result other than "logged_in", is treated as a failed login.
			if(userEntity==null?false:Intrinsics.areEqual(userEntity.getResult(),"logged_in")){
				((DrawableEditText)findViewById(ResourceIds.setting_account_edt_username)).getInputView().setText("");
				((DrawableEditText)findViewById(ResourceIds.setting_account_edt_password)).getInputView().setText("");
				((ConstraintLayout)findViewById(ResourceIds.setting_rl_account)).setVisibility(View.GONE);
				setAddButtonVisibility(0);
				String id=userEntity.getId();
				String firstName=userEntity.getFirstName();
				String surname=userEntity.getSurname();
				String email=userEntity.getEmail();
				String password=userEntity.getPassword();
				DbAccountEntity dbAccountEntity=new DbAccountEntity(id, firstName, surname, email,password);
				saveAccount(dbAccountEntity,true);
				return;
			}
			DialogHelper instance=DialogHelper.instance;
			BaseActivity activityContext=getActivityContext();
			String string=getString(R.string.err_login_fails);
			instance.showMessage(activityContext,string);
			return;
		}
		// z false is the switch path. The current session user is saved as a stored account with
		// flag false, the returned account is loaded by id, and ChildOpener opens it with the
		// returned password.
		if(userEntity==null?false:Intrinsics.areEqual(userEntity.getResult(),"logged_in")){
			String id2=UserSession.getUserId();
			String firstName2=UserSession.getFirstName();
			String surname2=UserSession.getSurname();
			String email2=UserSession.getEmail();
			String password2=UserSession.getPassword();
			DbAccountEntity dbAccountEntity2=new DbAccountEntity(id2,firstName2,surname2,email2,password2);
			saveAccount(dbAccountEntity2,false);
			loadAccount(userEntity.getId());
			ChildOpener.Opener opener=ChildOpener.opener;
			BaseActivity activityContext2=getActivityContext();

			String password3=userEntity.getPassword();
			opener.open(activityContext2,userEntity,password3);
		}
	}

	/**
	 * LoadAccountCallable does all the work on the I/O scheduler; the result is discarded by the
	 * empty consumer.
	 */
	public final void loadAccount(String str){
		LoadAccountCallable loadAccountCallable=new LoadAccountCallable(this,str);
		new SingleFromCallable<>(loadAccountCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(),Functions.ON_ERROR_MISSING);
	}

	@Override
	public void onActivityResult(int i,int i2,Intent intent){
		super.onActivityResult(i,i2,intent);
		// Only RESULT_OK (-1) is handled; cancelled or failed results return at once.
		if(i2!=-1)
			return;
		// Request code 69 uploads image.jpg from the image directory through ProfileUploadService,
		// using the user id and type from preferences.
		if(i==69){
			final SettingPresenter presenter=getViewModel();
			BaseActivity ctx=getActivityContext();
			DecimalFormat decimalFormat=new DecimalFormat("#.##");
			BaseActivity context=getActivityContext();
			FileHelper fileHelper=new FileHelper();
			File file=fileHelper.getImageFile(false,context);
			String directory=file!=null?file.getPath():null;
			Uri getUri=Uri.fromFile(new File(directory,"image.jpg"));
			String getPath=getUri.getPath();
			// The presenter's view may be null once detached, so loading is shown only when it is
			// attached.
			SettingsView iBase=(SettingsView)presenter.view;
			if(iBase!=null)iBase.showLoading();
			String[] ids=new String[1];
			new DecimalFormat("#.##");
			SharedPreferences userPrefs=PrefsHolder.prefs;
			String userId;
			if(userPrefs==null||(userId=userPrefs.getString("pref_user_id",""))==null){
				userId="";
			}
			String userMediaType="";
			SharedPreferences typePrefs=PrefsHolder.prefs;
			if(typePrefs!=null){
				String value=typePrefs.getString("pref_user_type","");
				if(value!=null){
					userMediaType=value;
				}
			}
			UploadListener uploadResultReceiver=new UploadListener(presenter,ids,ctx);
			// The cancel flag is static and shared by uploads, so it is reset before this one
			// starts.
			FileUploadService.isCancelled=false;
			// A no-argument Handler binds to the calling thread's looper, the main thread here, so
			// the receiver's callbacks are posted there.
			Handler handler=new Handler();
			UploadResultReceiver uploadResultReceiver2=
					new UploadResultReceiver(handler);
			uploadResultReceiver2.listener=uploadResultReceiver;
			// The service gets the user id, media type, file path and the result receiver, which
			// forwards results to the UploadListener.
			Intent intent2=
					IntentBuilder.createIntent(ctx,ProfileUploadService.class,"intent_upload_service_ids",userId);
			intent2.putExtra("intent_upload_service_media_type",userMediaType);
			intent2.putExtra("intent_upload_service_sign",getPath);
			intent2.putExtra("intent_upload_service_receiver",uploadResultReceiver2);
			ctx.startService(intent2);
			return;
		}
		// Request code 101 crops the same image.jpg, passed as a FileProvider URI.
		if(i==101){
			DialogHelper instance=DialogHelper.instance;
			BaseActivity activityContext=getActivityContext();
			DecimalFormat decimalFormat2=new DecimalFormat("#.##");
			BaseActivity activityContext2=getActivityContext();
			File imageDirectory=new FileHelper().getImageFile(false,activityContext2);
			String directoryPath=imageDirectory!=null?imageDirectory.getPath():null;
			// The crop app reads the photo through FileProvider; a file URI may not leave the app.
			Uri fromFile=new FileHelper().getUri(activityContext2,new File(directoryPath,"image.jpg"));
			instance.startCrop(activityContext,fromFile);
			return;
		}
		// Request code 102 crops the URI returned in the intent; a null intent or null data is
		// ignored.
		if(i!=102||intent==null)
			return;
		Uri data=intent.getData();
		if(data!=null){
			DialogHelper.instance.startCrop(getActivityContext(),data);
		}
	}

	/**
	 * Empty grant results mean the request was interrupted, so nothing is shown. Any code other
	 * than 0 (PERMISSION_GRANTED) also stops here. Only when every permission is granted is the
	 * image options dialog built.
	 */
	@Override
	public void onRequestPermissionsResult(int i,String[] strArr,int[] iArr){
		boolean z=false;
		if(!(iArr.length==0)){
			z=false;
		}else{
			z=true;
		}
		if(z){
			return;
		}
		int length=iArr.length;
		for(int i2=0;i2<length;i2++){
			if(iArr[i2]!=0){
				return;
			}
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
		View inflate=LayoutInflater.from(getContext()).inflate(R.layout.dialog_image_options, null);
		builder.setCancelable(true);
		builder.setView(inflate);
		// The dialog is created before the listeners are attached because both listeners receive
		// it along with this fragment.
		Dialog create=builder.create();
		((CustomClickTextView)
		inflate.findViewById(ResourceIds.dialog_image_options_tv_camera)).setOnClickListener(new CameraClickListener(create,this));
		((CustomClickTextView)inflate.findViewById(ResourceIds.dialog_image_options_tv_gallery))
				.setOnClickListener(new ClickDispatcher(create,this));
		create.show();
	}

	/**
	 * Cache from view id to view, so repeated findViewById calls on this fragment skip the tree
	 * search; it is tied to the current root view.
	 */
	public Map<Integer,View>viewCache=new LinkedHashMap<>();

	@Override
	public void onDestroyView(){
		// Subscriptions are disposed before the base teardown, so pending database results do not
		// reach views being destroyed.
		if(composite!=null){
			composite.dispose();
		}
		super.onDestroyView();
		// Cleared so that a later view hierarchy is looked up fresh instead of returning views
		// from the destroyed one.
		viewCache.clear();
	}

	@Override
	public void clearViewCache(){
		viewCache.clear();
	}

	// Looks a view up in the fragment's root view and caches it by id
	@Override
	public View findViewById(int id){
		Map<Integer,View>map=viewCache;
		View result=map.get(id);
		// On a cache miss the root view is searched. Only non-null hits are stored, so an id not
		// yet present can be found on a later call. Null is returned when there is no root view or
		// the id is absent.
		if(result==null){
			View rootView=getView();
			if(rootView!=null){
				result=rootView.findViewById(id);
				if(result!=null){
					map.put(id,result);
					return result;
				}
			}
			result=null;
		}
		return result;
	}

	static{
		// Static initializer that gives DEFAULT_CODE its value.
		DEFAULT_CODE=0;
	}
}

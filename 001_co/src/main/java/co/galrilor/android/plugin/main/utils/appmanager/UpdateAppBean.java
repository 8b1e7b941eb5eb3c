package co.galrilor.android.plugin.main.utils.appmanager;

/** What the update check answers (Gson keys = field names); the setters chain. */
public class UpdateAppBean {
    public String update, new_version, apk_file_url, update_log, new_md5, update_def_dialog_title, btn_ok_text;
    public boolean constraint;

    public UpdateAppBean setUpdate(String v) { update = v; return this; }
    public UpdateAppBean setNewVersion(String v) { new_version = v; return this; }
    public UpdateAppBean setApkFileUrl(String v) { apk_file_url = v; return this; }
    public UpdateAppBean setUpdateLog(String v) { update_log = v; return this; }
    public UpdateAppBean setConstraint(boolean v) { constraint = v; return this; }
    public UpdateAppBean setNewMd5(String v) { new_md5 = v; return this; }
    public UpdateAppBean setUpdateDefDialogTitle(String v) { update_def_dialog_title = v; return this; }
    public UpdateAppBean setBtnOkText(String v) { btn_ok_text = v; return this; }
}

package com.fenmemex.service.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.fenmemex.service.ui.base.LoginTestSupport;
import com.fenmemex.service.ui.message.UploadFileTypeSelectActivity;
import com.fenmemex.service.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.backend.BackendServer;
import stub.backend.AccountHandlers;
import stub.backend.Store;

/**
 * Account settings: the username is set on the server and in the stored user info; a password
 * change needs the old password; the saved residence and the uploaded photo outlast the next
 * start. To-do items: setting the username, and one the back office adds.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theUsernameIsSet() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000031");
        Activity screen = StartApp.launch(PersonSetUserNameActivity.class, null);

        ((EditText) screen.findViewById(R.id.editUserName)).setText("zhangsan01");
        screen.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        assertEquals("zhangsan01", u.accountName);
        assertEquals("zhangsan01", UserInfoManager.getInstance().getUserInfo().accountName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000032");
        Activity screen = StartApp.launch(PersonUpdatePwdActivity.class, null);

        ((EditText) screen.findViewById(R.id.editOldPwd)).setText("654321");
        ((EditText) screen.findViewById(R.id.editNewPwd)).setText("abc12345");
        screen.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        assertEquals("原密码错误", AccountTestSupport.lastToast());
        assertEquals(AccountTestSupport.PASSWORD_MD5, u.password);
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000033");
        Activity screen = StartApp.launch(PersonUpdatePwdActivity.class, null);

        ((EditText) screen.findViewById(R.id.editOldPwd)).setText("123456");
        ((EditText) screen.findViewById(R.id.editNewPwd)).setText("abc12345");
        screen.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        // MD5 of "abc12345"
        assertTrue(u.password, "d6b0ab7f1c8ab8f514db9a6d85de160a".equalsIgnoreCase(u.password));
    }

    @Test
    public void thePhoneNumberIsChangedWithTheCodeSentToIt() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000034");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBindPhoneActivity.class)
                .putExtra("phoneNumber", "13910000034");
        Activity screen = StartApp.launch(PersonBindPhoneActivity.class, intent);

        ((EditText) screen.findViewById(R.id.editPhone)).setText("13910000035");
        screen.findViewById(R.id.btnSendAgain).performClick();
        StartApp.idle(3000);
        // The code as the SMS brings it to the new number.
        String code = BackendServer.get().store.codes.get("13910000035");
        ((EditText) screen.findViewById(R.id.editSecurityCode)).setText(code);
        screen.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        assertEquals("13910000035", u.mobilePhone);
        assertEquals("13910000035", UserInfoManager.getInstance().getUserInfo().mobilePhone);
    }

    @Test
    public void theEmailScreenDialsTheCustomerServiceNumber() throws Exception {
        AccountTestSupport.signIn("13910000048");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBindEmailActivity.class)
                .putExtra("email", "user@example.com");
        Activity screen = StartApp.launch(PersonBindEmailActivity.class, intent);

        screen.findViewById(R.id.buttonTips).performClick();

        Intent dial = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // the support number the app keeps (the stand-in's and the default one)
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void theSexIsKeptWhenSavedWithoutANewChoice() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000039");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPartInfoUpdateActivity.class)
                .putExtra("updateType", R.id.relativeSex);
        Activity screen = StartApp.launch(PersonalPartInfoUpdateActivity.class, intent);
        screen.findViewById(R.id.textSex).performClick();
        StartApp.idle(500);
        StartApp.touch(ShadowDialog.getLatestDialog(), "女");
        screen.findViewById(R.id.btnUpdate).performClick();
        StartApp.idle(3000);
        assertEquals("2", String.valueOf(u.extra.get("personalSex")));

        // opened again and saved as it stands
        screen = StartApp.launch(PersonalPartInfoUpdateActivity.class, intent);
        screen.findViewById(R.id.btnUpdate).performClick();
        StartApp.idle(3000);
        assertEquals(2, UserInfoManager.getInstance().getUserInfo().personalSex);
    }

    @Test
    public void settingTheUsernameIsOnTheToDoListUntilDone() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000036");
        Activity todo = StartApp.launch(TodoActivity.class, null);
        StartApp.idle(3000);
        List<String> rows = AccountTestSupport.rowTexts(todo, R.id.listViewToDoList);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "设置用户名"));

        u.accountName = null;
        Activity screen = StartApp.launch(PersonSetUserNameActivity.class, null);
        ((EditText) screen.findViewById(R.id.editUserName)).setText("lisi02");
        screen.findViewById(R.id.btnSubmit).performClick();
        StartApp.idle(3000);

        Activity after = StartApp.launch(TodoActivity.class, null);
        StartApp.idle(3000);
        rows = AccountTestSupport.rowTexts(after, R.id.listViewToDoList);
        assertFalse(rows.toString(), AccountTestSupport.contains(rows, "设置用户名"));
    }

    @Test
    public void aToDoFromTheBackOfficeOpensItsScreen() throws Exception {
        Store.User u = AccountTestSupport.signIn("13910000037");
        AccountHandlers.addTodo(u.userMemberId, "FILE", "上传参保资料", "请上传身份证照片");
        Activity todo = StartApp.launch(TodoActivity.class, null);
        StartApp.idle(3000);
        List<String> rows = AccountTestSupport.rowTexts(todo, R.id.listViewToDoList);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "上传参保资料"));

        // after the header row and the username to-do
        ListView list = todo.findViewById(R.id.listViewToDoList);
        list.performItemClick(null, 2, 0);
        assertNotNull(LoginTestSupport.startedFor(todo, UploadFileTypeSelectActivity.class));
    }

    @Test
    public void theSavedResidenceAndPhotoSurviveTheNextStart() throws Exception {
        AccountTestSupport.signIn("13910000038");
        Activity settings = StartApp.launch(PersonSettingActivity.class, null);
        // a 48x48 photo picked from the gallery, cropped and uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartApp.touch(settings, "头像");
        StartApp.touch(ShadowDialog.getLatestDialog(), "手机图库");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        Files.copy(image.toPath(), new File(((PersonSettingActivity) settings).getPhotoPath()).toPath());
        Shadows.shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        StartApp.idle(2000);
        // the row stands below the window: the user scrolls down, and a first touch stops the page gliding
        StartApp.swipeUp(settings);
        StartApp.touch(settings, "现居住地");
        StartApp.touch(settings, "现居住地");
        Activity form = StartApp.follow(settings, 1);
        form.findViewById(R.id.textNowAddress).performClick();
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city", new CityDao(form).queryCity(502, "")));
        ((EditText) form.findViewById(R.id.editNowDetailAddress)).setText("深南大道1号");
        StartApp.touch(form, "保存");
        StartApp.idle(3000);

        // the next start stores the service's user info anew
        StartApp.launch(MainActivity.class, null);
        StartApp.idle(3000);

        settings = StartApp.launch(PersonSettingActivity.class, null);
        assertEquals("广东 深圳", ((TextView) settings.findViewById(R.id.textNowAddress)).getText().toString());
        // the photo from the service's address, not the default picture
        Drawable photo = ((ImageView) settings.findViewById(R.id.imagePersonAvatar)).getDrawable();
        assertTrue(String.valueOf(photo), photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap().getWidth() == 48);
        StartApp.swipeUp(settings);
        StartApp.touch(settings, "现居住地");
        StartApp.touch(settings, "现居住地");
        form = StartApp.follow(settings, 1);
        assertEquals("深南大道1号", ((EditText) form.findViewById(R.id.editNowDetailAddress)).getText().toString());
    }

    @Test
    public void theBirthdayKeepsItsDayWhenAnotherMonthIsPicked() throws Exception {
        birthdayPicker("13910000046");
        Activity screen = StartApp.launch(PersonalPartInfoUpdateActivity.class, birthdayIntent());
        StartApp.touch(screen, "1990-05-20");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the month wheel (year, month, day) a row up: May gives way to June
        dragUp(dialog, pickers(dialog.getWindow().getDecorView(), new ArrayList<PickerView>()).get(1));
        StartApp.touch(dialog, "确定");
        assertEquals("1990-06-20", ((TextView) screen.findViewById(R.id.textBirthday)).getText().toString());
    }

    @Test
    public void aClosedDatePickerLeavesNoTimerThreads() throws Exception {
        birthdayPicker("13910000047");
        Activity screen = StartApp.launch(PersonalPartInfoUpdateActivity.class, birthdayIntent());
        int before = timerThreads();
        StartApp.touch(screen, "1990-05-20");
        StartApp.touch(ShadowDialog.getLatestDialog(), "取消");
        for (long end = System.currentTimeMillis() + 2000; timerThreads() > before && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(timerThreads() <= before);
    }

    /** A user whose stored birthday is 1990-05-20. */
    private static void birthdayPicker(String mobile) {
        AccountTestSupport.signIn(mobile);
        EntityUserInfo info = UserInfoManager.getInstance().getUserInfo();
        info.personalBirthday = "1990-05-20";
        UserInfoManager.getInstance().saveUserInfo(info);
    }

    private static Intent birthdayIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PersonalPartInfoUpdateActivity.class)
                .putExtra("updateType", R.id.relativeBirth);
    }

    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    private static List<PickerView> pickers(View view, List<PickerView> out) {
        if (view instanceof PickerView) {
            out.add((PickerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** A finger drags the wheel up by a quarter of its height (a row is about a fifth), then lifts. */
    private static void dragUp(Dialog dialog, View wheel) {
        View root = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 50, action, x, y - wheel.getHeight() / 4f * Math.min(i, 4) / 4, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        StartApp.idle(1000);
    }
}

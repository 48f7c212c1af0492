/*
 * Tests of the agent's profile screens: the manager centre's labels and delivery switch, editing
 * name and phone, choosing, saving and uploading an avatar, camera and album results across
 * recreated screens, and the branch screen with its map and sharing. MediaStoreProvider stands in
 * for the media store when it is registered under its authority, so album and scan lookups stay
 * inside the test. Values are checked against what the test server's seeded agent and branch
 * return.
 */
package com.fenmevik.branch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.fenmevik.branch.activity.HeaderImgActivity;
import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.activity.MyBranchActivity;
import com.fenmevik.branch.activity.PersonInfoActivity;
import com.fenmevik.branch.user.UserInfoStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void managerCentreShowsTheAgentAndSwitchesTheDeliveryStatus() {
        MainActivity main = logIn();
        assertEquals("姓名：李明", shown(main, R.id.tv_manager_center_name));
        assertEquals("网点：南山网点", shown(main, R.id.tv_manager_center_branch));
        assertEquals("已配送:0单", shown(main, R.id.tv_manager_center_delivery_num));
        assertEquals("送货状态：已开启", shown(main, R.id.tv_manager_center_status));
        click(main, R.id.iv_manager_center_status);
        assertEquals("送货状态：已关闭", shown(main, R.id.tv_manager_center_status));
        // The store holds the switch as a string, "0" once delivery is turned off.
        assertEquals("0", UserInfoStore.getDeliveryStatus());

        click(main, R.id.rl_manager_center_contact_official);
        // Contacting the official number opens a call dialog that shows the number.
        assertEquals("4008001234", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_call_phone));
        click(main, R.id.rl_manager_center_my_branch);
        next(main, MyBranchActivity.class);
    }

    @Test
    public void personInfoChecksNameAndPhoneThenSavesAndTheCentreFollows() {
        MainActivity main = logIn();
        click(main, R.id.tv_manager_center_detail);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        View hint = info.findViewById(R.id.tv_person_hint);

        // An empty name shows an inline hint, which hides itself after 3 s.
        type(info, R.id.et_person_name, "");
        click(info, R.id.btn_person_save);
        assertEquals("姓名不能为空", shown(info, R.id.tv_person_hint));
        assertEquals(View.VISIBLE, hint.getVisibility());
        advance(3000);
        assertEquals(View.GONE, hint.getVisibility());

        type(info, R.id.et_person_name, "李明2");
        advance(1000);
        click(info, R.id.btn_person_save);
        assertEquals("名字只能由字母或中文组成", message(info));

        type(info, R.id.et_person_name, "李小明");
        // Ten digits fail the phone check; the 11-digit number below passes.
        type(info, R.id.et_person_phone, "1380013800");
        advance(1000);
        click(info, R.id.btn_person_save);
        assertEquals("请输入正确的手机号", shown(info, R.id.tv_person_hint));
        advance(3000);

        type(info, R.id.et_person_phone, "13800138001");
        click(info, R.id.btn_person_save);
        // Changing the phone shows a notice, and only confirming it finishes the screen and saves
        // both fields.
        Dialog changed = ShadowDialog.getLatestDialog();
        assertEquals("您的手机号已更改，下次登录请记得使用新的手机号登录哦", text(changed.getWindow().getDecorView(), R.id.tv_dialog_hint_message));
        changed.findViewById(R.id.btn_dialog_hint_sure).performClick();
        idle();
        assertTrue(info.isFinishing());
        assertEquals("李小明", UserInfoStore.getUserName());
        assertEquals("13800138001", UserInfoStore.getUserPhone());
        // The manager centre shows the new name without being reopened.
        assertEquals("姓名：李小明", shown(main, R.id.tv_manager_center_name));
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.iv_manager_center_head_img);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        click(info, R.id.iv_person_avatar);
        HeaderImgActivity header = next(info, HeaderImgActivity.class);
        // Consumes the queued for-result start of the avatar screen, so later started-activity
        // checks see only new launches.
        shadowOf(info).getNextStartedActivityForResult();
        // The avatar view is laid out square.
        assertEquals(header.findViewById(R.id.iv_header_img).getLayoutParams().width,
                header.findViewById(R.id.iv_header_img).getLayoutParams().height);

        click(header, R.id.fl_header_right);
        pickFromAlbum(header);
        File pictures = new File(com.fenmevik.branch.api.ApiConstants.PICTURE_DIR);
        pictures.getParentFile().mkdirs();
        // A plain file at the picture folder's path blocks the folder, so the save fails. Deleting
        // the file lets the save succeed and report the folder.
        assertTrue(pictures.createNewFile());
        click(header, R.id.fl_header_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_photo_save).performClick();
        idle();
        assertEquals("保存图片失败", message(header));
        assertTrue(pictures.delete());
        click(header, R.id.fl_header_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_photo_save).performClick();
        idle();
        assertTrue(message(header).startsWith("已保存图片到：" + com.fenmevik.branch.api.ApiConstants.PICTURE_DIR));
        header.finish();

        // Saving uploads the cropped avatar. The stored address points at the test server's avatar
        // files and can be read back.
        click(info, R.id.btn_person_save);
        String avatar = UserInfoStore.getUserAvatar();
        assertTrue(avatar, avatar.startsWith(server.url() + "/files/avatar/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    /**
     * The host's media store as far as the photo jobs reach it: a scanned file keeps its address,
     * and every picture is one kept in the cloud, with no file path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Answers any call by wrapping the argument path as a file Uri under EXTRA_STREAM, so a
         * scanned file keeps the path it was given.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row for whatever columns are asked for, with every value null, so no
            // lookup ever finds a file path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[projection.length]);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAvatarCameraOutlivesARecreatedScreenAndAPathlessAlbumPickIsSkipped() {
        // Resolver calls to the media store authority now reach MediaStoreProvider instead of the
        // shadow's default.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // With the camera denied, the camera button asks for permission instead of starting the
        // camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<HeaderImgActivity> controller = Robolectric.buildActivity(HeaderImgActivity.class).setup();
        click(controller.get(), R.id.fl_header_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_photo_camera).performClick();
        int asked = shadowOf(controller.get()).getLastRequestedPermission().requestCode;
        shadowOf(controller.get()).clearNextStartedActivities();
        // Recreated while the system asks, the screen gets the answer to a question it never put.
        HeaderImgActivity header = controller.recreate().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The recreated screen gets the grant for a request it never made, and the test goes on to
        // show it still works.
        header.onRequestPermissionsResult(asked, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        click(header, R.id.fl_header_right);
        ShadowActivity.IntentForResult shot = ask(header, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), R.id.btn_dialog_photo_camera);
        // Recreated again while the camera is open, the screen must still know its output Uri,
        // which comes back as the crop's data.
        header = controller.recreate().get();
        shadowOf(header).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(header).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

        // A cloud picture has a MediaStore row but no file path.
        Uri cloud = Uri.parse("content://media/external/images/media/7");
        click(header, R.id.fl_header_right);
        ShadowActivity.IntentForResult pick = askAlbum(header);
        // Because the provider gives no path for this row, the pick is skipped and no crop is
        // started.
        shadowOf(header).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(cloud));
        assertNull(shadowOf(header).getNextStartedActivityForResult());
    }

    @Test
    public void myBranchShowsTheBranchOnTheMapAndShares() {
        MainActivity main = logIn();
        click(main, R.id.rl_manager_center_my_branch);
        MyBranchActivity branch = next(main, MyBranchActivity.class);
        assertEquals("南山网点", shown(branch, R.id.tv_my_branch_branch_name));
        assertEquals("李明", shown(branch, R.id.tv_my_branch_manager));
        assertEquals(PHONE, shown(branch, R.id.tv_my_branch_phone));
        assertEquals("深圳市南山区科技园南区1栋", shown(branch, R.id.tv_my_branch_address));
        // The star rating is compared exactly to 4.
        assertEquals(4f, ((RatingBar) branch.findViewById(R.id.rb_my_branch_star_level)).getRating(), 0);
        assertEquals("2018-01-01", shown(branch, R.id.tv_my_branch_time));
        BaiduMap map = ((TextureMapView) branch.findViewById(R.id.map_my_branch)).getMap();
        assertEquals(22.5405, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(1, map.getOverlays().size());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package lets the share dialog's button send to it; the started intent
        // names that package.
        Shadows.shadowOf(branch.getPackageManager()).installPackage(qq);
        assertOnScreen(branch.findViewById(R.id.iv_message_detail_right_share));
        branch.findViewById(R.id.iv_message_detail_right_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_share_qq).performClick();
        idle();
        assertEquals("com.tencent.mobileqq", shadowOf(branch).getNextStartedActivity().getPackage());
    }
}

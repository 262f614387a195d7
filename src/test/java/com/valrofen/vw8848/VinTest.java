/*
 * Exercises the VIN tab and the vehicle pages it opens, starting the app through ShopTest.start or
 * StartTest.agree. vinTab() selects the tab and waits for the query history, search() types a VIN
 * and taps search, and opened() takes the next activity started for one of the app's own screens.
 * A query is refused for a wrong length, a wrong check digit or no match, and several matches are
 * offered as choices. civic() reaches a vehicle page, and tool() and the header button open its
 * detail screens from there.
 */
package com.valrofen.vw8848;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.valrofen.host.Host;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.vin.VinContentActivity;
import com.valrofen.vw8848.ui.vin.VinContentToolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61-J63: the VIN tab, the vehicle page and the vehicle specifications. */
public class VinTest extends JobTest {

    /** 维修小王 logged in, on the VIN tab with the query history shown. */
    static MainActivity vinTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vin);
        // The history rows are added after the tab loads, so the wait needs both the view and at
        // least one row.
        assertTrue(Host.await(() -> main.findViewById(R.id.vin_search_hist) != null
                && ((LinearLayout) main.findViewById(R.id.vin_search_hist)).getChildCount() > 0));
        return main;
    }

    /** The app's own screen that opens next, once the app asks for one (requests to other apps, such as the camera, are passed over). */
    static Activity opened() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Host.await(() -> {
            Intent next = app.peekNextStartedActivity();
            // Requests to other apps, such as the gallery or camera, have no component. They are
            // removed from the queue so a later poll can see the app's own screen behind them.
            if (next != null && next.getComponent() == null) app.getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }));
        return Host.next();
    }

    static void search(MainActivity main, String vin) {
        Host.type(main.findViewById(R.id.vin_edit), vin);
        Host.tap(main.findViewById(R.id.vin_but));
    }

    @Test
    public void vinTabChecksLooksUpPicksAVehicleAndKeepsHistory() {
        MainActivity main = vinTab(ShopTest.start(true));
        assertTrue(ShopTest.texts(main.findViewById(R.id.vin_search_hist)).contains("LSGKB54H5HV123456|别克君威 2017款 28T 自动 精英型"));
        // 16 characters, one short of a VIN. The toast is read at once, without a wait, because
        // the length check fails before any lookup.
        search(main, "LFV3B28R4K301234");
        assertEquals("vin码识别错误，请检查对比输入框中的vin码是否正确！", ShadowToast.getTextOfLatestToast());
        // The same VIN as the valid one below, except the ninth character, the check digit, is 5
        // instead of 4.
        search(main, "LFV3B28R5K3012345");
        assertTrue(Host.await(() -> "车架号校验位不符，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast())));
        search(main, "LFV2A21K2H4000001");
        assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast().startsWith("很抱歉，没有查到当前车架号相关的内容")));

        search(main, "LFV3B28R4K3012345");
        RadioGroup choices = main.findViewById(R.id.vin_level_select_rg);
        // Two matching vehicles are shown as radio choices, and tapping the second opens its page.
        assertTrue(Host.await(() -> choices.getChildCount() == 2));
        assertEquals("查询到多个结果，请选择查看详情", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopTest.texts(choices).contains("一汽-大众 - 迈腾\n330TSI DSG 领先型"));
        Host.tap(choices.getChildAt(1));
        Activity vehicle = Host.next();
        assertTrue(Host.await(() -> ShopTest.texts(vehicle.getWindow().getDecorView()).contains("大众 2019款迈腾 330TSI DSG 领先型|VIN：|LFV3B28R4K3012345")));

        // Restarting through InitialActivity builds a new MainActivity, so the history is checked
        // after a fresh start. The newer query must be listed before the older one.
        Host.open(InitialActivity.class, new Intent());
        MainActivity again = vinTab((MainActivity) Host.next());
        String history = ShopTest.texts(again.findViewById(R.id.vin_search_hist));
        assertTrue(history, history.indexOf("LFV3B28R4K3012345|大众迈腾 2019款") < history.indexOf("LSGKB54H5HV123456"));
        Host.tap(((LinearLayout) again.findViewById(R.id.vin_search_hist)).getChildAt(2));   // the 君威 row: one vehicle, opened at once
        Activity buick = opened();
        assertTrue(Host.await(() -> ShopTest.texts(buick.getWindow().getDecorView()).contains("别克 2017款君威 28T 自动 精英型")));
    }

    @Test
    public void vinTabSendsALoggedOutUserToLogIn() {
        MainActivity main = StartTest.agree();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vin);
        assertTrue(Host.await(() -> main.getString(R.string.txt_login_not).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class.getName(), opened().getClass().getName());
    }

    @Test
    public void vinIsRecognisedFromABarcodePhotoPickedOrTaken() throws Exception {
        MainActivity main = vinTab(ShopTest.start(true));
        // Draws the VIN as a 1400×240 Code 39 barcode into a bitmap, black where the matrix bit is
        // set and white elsewhere. It is saved as a PNG that both the gallery and camera paths
        // use.
        BitMatrix bars = new Code39Writer().encode("LVHFC1654J6001234", BarcodeFormat.CODE_39, 1400, 240);
        Bitmap photo = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bars.getHeight(); y++)
            for (int x = 0; x < bars.getWidth(); x++) photo.setPixel(x, y, bars.get(x, y) ? 0xff000000 : 0xffffffff);
        File file = new File(main.getCacheDir(), "vin-label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted first, so the picture option goes on to the gallery
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.tap(main.findViewById(R.id.vin_img));
        Host.tap(main.findViewById(R.id.vin_picture_ll));
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the gallery request with the PNG's file Uri, as a gallery app would.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The decoded VIN fills the field, and the vehicle page then opens without a search tap.
        assertTrue(Host.await(() -> "LVHFC1654J6001234".equals(((android.widget.EditText) main.findViewById(R.id.vin_edit)).getText().toString())));
        assertTrue(opened() instanceof VinContentActivity);

        // Clears the field so the next check shows that the camera path fills it again.
        Host.type(main.findViewById(R.id.vin_edit), "");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.tap(main.findViewById(R.id.vin_img));
        Host.tap(main.findViewById(R.id.vin_camera_ll));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is read from the Uri the app passed in EXTRA_OUTPUT. The PNG's bytes are
        // registered for that Uri before RESULT_OK is returned with an empty intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(main.getContentResolver()).registerInputStream(output, new FileInputStream(file));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(Host.await(() -> "LVHFC1654J6001234".equals(((android.widget.EditText) main.findViewById(R.id.vin_edit)).getText().toString())));
        Activity civic = opened();
        assertTrue(Host.await(() -> ShopTest.texts(civic.getWindow().getDecorView()).contains("本田 2018款思域 220TURBO CVT 豪华版")));
    }

    /** The vehicle page of the 2018 思域 from its VIN. */
    static VinContentActivity civic() {
        MainActivity main = vinTab(ShopTest.start(true));
        search(main, "LVHFC1654J6001234");
        VinContentActivity page = (VinContentActivity) opened();
        // Waits for the documents list to load, not only for the page to open.
        assertTrue(Host.await(() -> ShopTest.texts(page.findViewById(R.id.vin_content_list_ll)).contains("本田车系维修资料")));
        return page;
    }

    @Test
    public void vehiclePageListsItsDocumentsAndToolButtons() {
        VinContentActivity page = civic();
        LinearLayout docs = page.findViewById(R.id.vin_content_list_ll);
        assertTrue(ShopTest.texts(docs).startsWith("电路图|"));
        // Child 1 of the documents layout is the diagrams list, placed after its title; it holds 2
        // items, and the tool group holds 5 buttons.
        RecyclerView diagrams = (RecyclerView) docs.getChildAt(1);
        assertEquals(2, diagrams.getAdapter().getItemCount());
        assertEquals(5, ((RadioGroup) page.findViewById(R.id.vin_content_frg)).getChildCount());
        // Brings row 1 into view so tapRow can find its view.
        diagrams.scrollToPosition(1);
        ShopTest.tapRow(diagrams, "汽车电路图合辑");
        Intent group = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupDetailView.class.getName(), group.getComponent().getClassName());
        // The tapped row must open GroupDetailView for group ID 6.
        assertEquals(6, group.getIntExtra("ID", 0));
    }

    static String tool(VinContentActivity page, int type) {
        // Tool buttons have ids equal to their type.
        Host.tap(page.findViewById(type));
        VinContentToolActivity tool = (VinContentToolActivity) Host.next();
        View rows = tool.findViewById(R.id.vin_content_tool_column_content_ll);
        // The row texts are joined with |, so more than 4 pieces means the content has loaded.
        assertTrue(Host.await(() -> ShopTest.texts(rows).split("\\|").length > 4));
        return ShopTest.texts(rows);
    }

    @Test
    public void vehicleSpecificationsAndMaintenanceParts() {
        VinContentActivity page = civic();
        // Types 1, 5 and 4 are checked against the values each page must show. The type 1 page
        // must also leave out one part code.
        String oil = tool(page, 1);
        assertTrue(oil, oil.contains("3.4") && oil.contains("0W-20") && !oil.contains("HCF-2"));
        String wipers = tool(page, 5);
        assertTrue(wipers, wipers.contains("650mm") && wipers.contains("400mm") && wipers.contains("300mm"));
        String battery = tool(page, 4);
        assertTrue(battery, battery.contains("55B24LS") && battery.contains("440"));
        // The header button opens the full specifications in the same tool activity.
        Host.tap(page.findViewById(R.id.head_but_txt));
        VinContentToolActivity spec = (VinContentToolActivity) Host.next();
        assertTrue(Host.await(() -> ShopTest.texts(spec.findViewById(R.id.vin_content_tool_column_content_ll)).contains("东风本田")));
        String specs = ShopTest.texts(spec.findViewById(R.id.vin_content_tool_column_content_ll));
        assertTrue(specs, specs.startsWith("车型信息||厂家名称|东风本田||品牌名称|本田||车系|思域||车型|思域||"));
        assertTrue(specs, specs.contains("发动机型号|L15BF"));
    }
}

/*
 * Checks the login screen through signIn, whose last argument turns on remembering the password.
 * Wrong or empty credentials keep the login screen and show a toast. A right password stores the
 * user, fills the local caches from the server and opens the main menu. A remembered account fills
 * both fields on a fresh start, and a higher server version shows an update dialog over the login
 * screen.
 */
package com.prironor.main.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prironor.main.AppTest;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.cache.DriverAccess;
import com.prironor.main.modulebase.cache.OrganizeFrameworkAccess;
import com.prironor.main.modulebase.cache.PrintTemplatePaperSp;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.cache.TruckAccess;
import com.prironor.main.modulebase.cache.UserAccess;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulemain.dialog.UpdataDialog;
import com.prironor.main.modulemain.ui.LoginActivity;
import com.prironor.main.modulemain.ui.MainMenuActivity;
import com.prironor.stub.phone.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Host host = signIn("admin", "654321", false);
        assertEquals("用户名或密码错误", host.latestToast());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void emptyAccountOrPasswordIsAskedFor() throws Exception {
        // The empty account is refused first. The password check is then reached by filling the
        // account and emptying the password.
        Host host = signIn("", "123456", false);
        assertEquals("请输入账号", host.latestToast());
        host.type("login_account_edit", "admin");
        host.type("login_pwd_edit", "");
        host.click("login_btn");
        assertEquals("请输入密码", host.latestToast());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void rightPasswordStoresTheUserFillsTheCachesAndOpensTheMenu() throws Exception {
        Host host = signIn("admin", "123456", false);
        assertTrue(host.current() instanceof MainMenuActivity);
        UserBean user = SharedPreferencesUser.getInstance().getUser(X.app());
        assertNotNull(user.getToken());
        assertEquals("总部", user.getDeptName());
        // the password is kept only when the user asks to remember it
        assertEquals("", user.getLoginPassword());
        // Each local cache is checked against the seeded server data: three departments,
        // orderNoLengthByMobile at 14, two TruckType entries, and non-empty lookups for drivers,
        // trucks, employees and organisations.
        assertEquals(3, new DepartmentAccess(X.app()).queryAllDept().size());
        assertEquals(14, new ConfigSystemAccess(X.app()).queryParamValue("orderNoLengthByMobile"));
        assertEquals(2, new DictionaryAccess(X.app()).queryDictionaryName("TruckType").size());
        assertEquals("DR01", new DriverAccess(X.app()).getDriverByName("张师傅").getDriverId());
        assertFalse(new TruckAccess(X.app()).queryTruckCodeList("粤A").isEmpty());
        assertFalse(new UserAccess(X.app()).queryEmpNameByQry("管理").isEmpty());
        assertFalse(new OrganizeFrameworkAccess(X.app()).queryOrganizeFrameworkNameByName("总部").isEmpty());
        assertTrue(PrintTemplatePaperSp.getInstance().getTemplatePaper(X.app()).contains("11003"));
    }

    @Test
    public void rememberedAccountIsFilledInOnTheNextStart() throws Exception {
        // Remember is on, so a second Host.start shows the login screen with both fields filled.
        signIn("admin", "123456", true);
        Host again = Host.start();
        assertEquals("admin", ((TextView) again.view("login_account_edit")).getText().toString());
        assertEquals("123456", ((TextView) again.view("login_pwd_edit")).getText().toString());
    }

    @Test
    public void optionalUpdateIsOfferedOnTheLoginScreen() throws Exception {
        // Raising the server's Android versionCode to 2 makes the next start show UpdataDialog
        // while the login screen stays current.
        row("appVersion", "terminal", "Android").put("versionCode", "2");
        Host host = Host.start();
        assertTrue(host.current() instanceof LoginActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdataDialog);
        assertTrue(dialog.isShowing());
    }
}

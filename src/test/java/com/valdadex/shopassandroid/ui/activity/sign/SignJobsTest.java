/*
 * Checks the certification screens for seeded accounts against the shared ShopBackend: the status
 * label on DrugAuthActivity, the submitted personal data and certificate images on
 * SignInfomationActivity, and the signature image and CA certificate on SignVarifyActivity. Every
 * test goes through status, which logs in, opens DrugAuthActivity and waits for the expected label
 * before moving on. Login, navigation and waiting come from CertificationJobsTest's static
 * helpers. The server's state is reset before each test, and the user is logged out after it.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.login;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.next;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.open;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.shown;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.tap;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.text;
import static com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.other.UserUtil;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.ShopBackend;
import start.AppRunner;

/** J31, J37, J38: the certification's status, its submitted info and the e-signature, as the server reports them. */
@RunWith(AppRunner.class)
public class SignJobsTest {
    @Before
    public void seed() throws Exception {
        // Each test starts from the seeded state, whatever earlier tests changed.
        ShopBackend.shared().reset();
    }

    @After
    public void logOut() {
        // logOut is an instance method, so a fresh helper instance is made just to call it.
        new CertificationJobsTest().logOut();
    }

    @Test
    public void j31_theStatusOfEachSeededCertification() {
        // Each row holds an account, its password and the status label that account's
        // certification should show.
        String[][] cases = {{"lixy", "li123456", "审核中"}, {"wangjg", "wang123456", "认证通过"}, {"zhaowb", "zhao123456", "审核失败"}};
        for (String[] c : cases) {
            DrugAuthActivity auth = status(c[0], c[1], c[2]);
            // Only the failed certification shows the re-certify entry; the account name serves as
            // the failure message.
            assertEquals(c[0], c[0].equals("zhaowb"), shown(auth, R.id.tv_reAuth));
            // Logs out between rows so that the next login starts with no session.
            UserUtil.getInstance().outLogin(null);
        }
    }

    @Test
    public void j37_theSubmittedInfoAndEachCertificateImage() {
        DrugAuthActivity auth = status("wangjg", "wang123456", "认证通过");
        tap(auth, R.id.rll_preview_authInfo);
        SignInfomationActivity info = next(SignInfomationActivity.class);
        assertEquals("王建国", text(info, R.id.tv_signPeopleName));
        assertEquals("440305198203154517", text(info, R.id.tv_signIdNo));
        assertEquals("13800000001", text(info, R.id.tv_signPhoneNum));
        assertEquals("执业药师", text(info, R.id.tv_signRank));
        int[] rows = {R.id.tv_sign_id, R.id.tv_sign_drugBook, R.id.tv_sign_certificationBook, R.id.tv_sign_jobBook};
        // The titles are in the same order as the rows that open them.
        String[] titles = {"身份证", "药师资格证", "资格证", "职业聘书"};
        for (int i = 0; i < rows.length; i++) {
            // Only the first row, the ID card, has a back image to wait for.
            boolean idCard = i == 0;
            tap(info, rows[i]);
            Dialog book = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) book.findViewById(R.id.tv_signBookName)).getText().toString());
            ImageView front = book.findViewById(R.id.iv_signBook), back = book.findViewById(R.id.iv_signBookDownside);
            // Image loads finish later, so the drawables are polled rather than read at once, with
            // the title naming the case on failure.
            waitUntil(titles[i], () -> front.getDrawable() != null && (!idCard || back.getDrawable() != null), 10_000, false);
            book.findViewById(R.id.iv_idDialog_close).performClick();
            // The close button must dismiss the dialog before the next row opens its own.
            assertFalse(book.isShowing());
        }
    }

    @Test
    public void j38_theSignatureAndTheCaCertificate() {
        DrugAuthActivity auth = status("wangjg", "wang123456", "认证通过");
        tap(auth, R.id.rll_preview_signInfo);
        SignVarifyActivity sign = next(SignVarifyActivity.class);
        ImageView figure = sign.findViewById(R.id.iv_sign_figure);
        waitUntil("the signature", () -> figure.getDrawable() != null, 10_000, false);
        tap(sign, R.id.ll_look_ca);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The certificate is expected in the app's cache directory under this name, and a
        // non-empty file means the download has finished.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ca_1.pdf");
        waitUntil("the certificate", () -> pdf.length() > 0, 10_000, false);
        // Passes only when a shown dialog holds the PDF pager and no fragment tagged
        // loading_dialog remains.
        waitUntil("the certificate drawn, with no loading dialog over it", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ca_pdfViewPager) != null)
                && sign.getSupportFragmentManager().findFragmentByTag("loading_dialog") == null, 10_000, false);
    }

    /**
     * Logs in, opens DrugAuthActivity through the shared open helper and waits until the result
     * label reads the given status; it is package-private so other tests here can reuse it.
     */
    static DrugAuthActivity status(String user, String password, String status) {
        login(user, password);
        DrugAuthActivity auth = open(DrugAuthActivity.class, null);
        waitUntil(status, () -> text(auth, R.id.tv_authReuslt).equals(status), 10_000, false);
        return auth;
    }
}

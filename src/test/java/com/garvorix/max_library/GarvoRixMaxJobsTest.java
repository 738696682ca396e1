package com.garvorix.max_library;

import static com.garvorix.max_library.Garvorix.ID_NO;
import static com.garvorix.max_library.Garvorix.NAME;
import static com.garvorix.max_library.Garvorix.camera;
import static com.garvorix.max_library.Garvorix.face;
import static com.garvorix.max_library.Garvorix.next;
import static com.garvorix.max_library.Garvorix.picture;
import static com.garvorix.max_library.Garvorix.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.common.SuccessActivity;
import com.garvorix.max_library.idcard.IdCardActivity;
import com.garvorix.max_library.idcard.IdCardDetails;
import com.garvorix.max_library.idverifyFromh5.IdInputInfoActivity;
import com.garvorix.max_library.idverifyFromh5.IdInputInfoDetialsActivity;
import com.garvorix.max_library.interfaces.AuthenticationListener;
import com.garvorix.max_library.interfaces.IdcardResulData;
import com.garvorix.max_library.interfaces.LiveDetectionResultData;
import com.garvorix.max_library.livecheck.LiveCheckActivity;
import com.garvorix.max_library.livecheck.view.RoundJavaCameraView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs L1-L5: each from its GarvoRixMax entry to its listener, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class GarvoRixMaxJobsTest {
    private final AtomicReference<String> result = new AtomicReference<>();

    private class Listener implements IdcardResulData, LiveDetectionResultData, AuthenticationListener {
        @Override
        public void onSuccess(String json) {
            result.set(json);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            result.set("error " + errorCode + " " + errorMsg);
        }
    }

    @After
    public void closeScreens() {
        Garvorix.close(false);
    }

    @Test
    public void l1_initTokenFetchesTheModelsOfTheVersionCheck() throws Exception {
        Application app = Garvorix.init();
        GarvoRixMax.initToken(Garvorix.TOKEN, Garvorix.PLATFORM);
        File model = new File(app.getFilesDir(), "garvorix_models/idcard_detection.pb");
        waitUntil("model download", () -> "1.0.0".equals(app.getSharedPreferences("garvorix_models", 0).getString("vrc_frame", null))
                && "1.0.0".equals(app.getSharedPreferences("garvorix_models", 0).getString("idcard_detection", null)), 60_000);
        assertTrue(model.length() > 0);
        GarvoRixMax.updateToken("");
        GarvoRixMax.startIdCard();
        assertNull("no start without a token", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void l2_idCardScanDeliversTheFieldsOfTheCardShown() throws Exception {
        Garvorix.ready();
        camera(picture("front", 0x2E6DB4, new int[]{191, 170, 100, 130, 0xE0B090}),
                picture("back", 0xC8A8E0, new int[]{15, 147, 80, 76, 0xD02C20}));
        GarvoRixMax.setIdcard(new Listener());
        GarvoRixMax.startIdCard();
        next(IdCardActivity.class, 5_000);
        IdCardDetails details = next(IdCardDetails.class, 90_000);
        waitUntil("both sides read", () -> details.findViewById(R.id.btn_next).isEnabled(), 20_000);
        assertEquals(NAME, ((EditText) details.findViewById(R.id.text_name)).getText().toString());
        details.findViewById(R.id.btn_next).performClick();
        next(SuccessActivity.class, 5_000);
        JsonObject card = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals(ID_NO, card.get("id_no").getAsString());
        assertEquals("男", card.get("gender").getAsString());
        assertEquals("1982年3月15日", card.get("birth").getAsString());
        assertEquals("深圳市公安局南山分局", card.get("issued_by").getAsString());
    }

    @Test
    public void l3_liveCheckPassesOnABlinkingFace() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setLiveListener(new Listener());
        GarvoRixMax.startFaceOcr();
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        JsonObject live = JsonParser.parseString(result.get()).getAsJsonObject();
        assertTrue(live.get("success").getAsBoolean());
        assertTrue(live.get("image").getAsString().length() > 100);
    }

    @Test
    public void l3_l4_liveCheckFailsOnAPictureWithoutAFace() throws Exception {
        Garvorix.ready();
        camera(picture("wall", 0x808890), picture("wall2", 0x707880));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startFaceOcr(NAME, ID_NO);
        LiveCheckActivity live = next(LiveCheckActivity.class, 5_000);
        RoundJavaCameraView view = live.findViewById(R.id.cameraview);
        waitUntil("no face", () -> "未找到人脸".equals(view.getMsg()), 20_000);
        assertNull(result.get());
    }

    @Test
    public void l4_realNamePassesForTheFaceOfAMatchingNameAndNumber() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startFaceOcr(NAME, ID_NO);
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        JsonObject auth = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals(NAME, auth.get("name").getAsString());
        assertEquals(ID_NO, auth.get("idNo").getAsString());
    }

    @Test
    public void l4_realNameFailsForANameThatIsNotTheNumbers() throws Exception {
        Application app = Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startFaceOcr("李秀英", ID_NO);
        next(LiveCheckActivity.class, 5_000);
        waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title2) != null
                && "姓名与身份证号不一致".equals(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title2)).getText().toString()), 30_000);
        assertNull(result.get());
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void l5_idTypedInByHandGoesOnToTheRealNameCheck() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startIdVerify();
        IdInputInfoActivity input = next(IdInputInfoActivity.class, 5_000);
        ((EditText) input.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) input.findViewById(R.id.et_idno)).setText("44030519820315451");
        input.findViewById(R.id.btn_next).performClick();
        assertTrue("a 17-digit number is refused", !input.isFinishing());
        ((EditText) input.findViewById(R.id.et_idno)).setText(ID_NO);
        input.findViewById(R.id.btn_next).performClick();
        IdInputInfoDetialsActivity details = next(IdInputInfoDetialsActivity.class, 5_000);
        details.findViewById(R.id.btn_start).performClick();
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        assertEquals(ID_NO, JsonParser.parseString(result.get()).getAsJsonObject().get("idNo").getAsString());
    }
}

package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.common.WebViewDialog;
import com.garvorix.max_library.idverifyFromh5.IdVerifyWebActivity;
import com.garvorix.max_library.interfaces.AuthenticationListener;
import com.garvorix.max_library.interfaces.CarDrivingLinstener;
import com.garvorix.max_library.interfaces.CarMVRCResult;
import com.garvorix.max_library.interfaces.IdcardResulData;
import com.garvorix.max_library.interfaces.LiveDetectionResultData;
import com.mirorix.jni.AIEngineLib;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * max_library's example: what an app that uses the library does, through the library's public calls only (the app
 * has already called GarvoRixMax.init in its Application). The start runs it as the step "example NAME [ARGS]":
 * it takes the merchant's SDK token (setting garvorix.token; by default a token of the backend replacement's seed),
 * sets every listener to print what it receives, and opens the entry named:
 * <pre>
 *   idcard | face | idverify | car | driving   startIdCard, startFaceOcr, startIdVerify, startCarVerify, startCarDriving
 *   h5 NAME IDNO                               the H5 identity page, signed with the merchant's key (setting garvorix.h5Key)
 *   dialog HTML                                WebViewDialog with the HTML and the button that closes it
 *   engine MODEL PICTURE                       AIEngineLib: LoadModel, VerifyToken, RunModel on the picture, Close
 * </pre>
 */
public class MaxLibraryExample {
    static final String PLATFORM = "S0018", MODEL_VERSION = "1.0.0";

    /** Prints each result the library hands back, success or error. */
    static class Printer implements IdcardResulData, LiveDetectionResultData, AuthenticationListener, CarMVRCResult, CarDrivingLinstener {
        final String name;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(String result) {
            System.out.println("example: " + name + ".onSuccess " + result);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            System.out.println("example: " + name + ".onError " + errorCode + " " + errorMsg);
        }
    }

    public static void run(Activity caller, String[] args) throws Exception {
        String token = System.getProperty("garvorix.token", "sdk-token-0001");
        GarvoRixMax.initToken(token, PLATFORM);
        GarvoRixMax.upOutside("example_" + System.currentTimeMillis());
        GarvoRixMax.setIdcard(new Printer("IdcardResulData"));
        GarvoRixMax.setLiveListener(new Printer("LiveDetectionResultData"));
        GarvoRixMax.setAuthentication(new Printer("AuthenticationListener"));
        GarvoRixMax.setMVRC(new Printer("CarMVRCResult"));
        GarvoRixMax.setCarDriving(new Printer("CarDrivingLinstener"));
        switch (args[0]) {
            case "idcard": GarvoRixMax.startIdCard(); break;
            case "face": GarvoRixMax.startFaceOcr(); break;
            case "idverify": GarvoRixMax.startIdVerify(); break;
            case "car": GarvoRixMax.startCarVerify(); break;
            case "driving": GarvoRixMax.startCarDriving(); break;
            case "h5":
                String time = String.valueOf(System.currentTimeMillis());
                caller.startActivity(new Intent(caller, IdVerifyWebActivity.class).putExtra("name", args[1]).putExtra("idCard", args[2])
                        .putExtra("backUrl", "example://back").putExtra("time", time)
                        .putExtra("sign", md5(args[1] + args[2] + time + System.getProperty("garvorix.h5Key", ""))));
                break;
            case "dialog":
                // the dialog can't be cancelled: its caller adds the button that closes it
                WebViewDialog.Companion.getInstance(caller).setContenText(String.join(" ", Arrays.copyOfRange(args, 1, args.length)))
                        .setPositiveButton("关闭", null).show();
                break;
            case "engine":
                System.out.println("example: LoadModel " + AIEngineLib.LoadModel(args[1], MODEL_VERSION, token, PLATFORM));
                System.out.println("example: VerifyToken " + AIEngineLib.VerifyToken(MODEL_VERSION, token));
                Bitmap picture = BitmapFactory.decodeFile(args[2]);
                ByteBuffer pixels = ByteBuffer.allocate(picture.getByteCount());
                picture.copyPixelsToBuffer(pixels);
                System.out.println("example: RunModel " + AIEngineLib.RunModel("{\"n_item\" : 4, \"n_color\" : 4}",
                        Base64.encodeToString(pixels.array(), Base64.NO_WRAP), picture.getWidth(), picture.getHeight()));
                AIEngineLib.Close();
                System.out.println("example: Close");
                break;
            default: System.out.println("example: no entry " + args[0]);
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

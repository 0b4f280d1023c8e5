/*
 * Unity host activity that connects the game to the ad, analytics and SDK helpers. onCreate
 * registers this activity with SDKHelper, routes every ad result as JSON to Unity, and on Android
 * M and later asks for storage permission. The public methods forward a position id or event
 * straight to ADManager or AnalyticsManager. Permission results drive a loop: a plain denial asks
 * again, a permanent denial opens the settings screen, and SDKHelper receives every result.
 */
package com.ad.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.Interface.IADResultListener;
import com.talmetec.sdk.AnalyticsManager;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class MainActivity extends UnityPlayerActivity {
    /**
     * Kept in a field so that the same listener instance is handed to ADManager.
     */
    private IADResultListener resultListener = (json) -> sendAdCallbackToUnity(json);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SDKHelper.getInstance().setContext(this);
        SDKHelper.getInstance().onActivityCreate(this);

        ADManager.setAdResultListener(resultListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }
    }

    //send callback msg to Unity
    private static void sendAdCallbackToUnity(JSONObject json){
        // Delivers the JSON text to the Unity object "ADManager" through its "OnAdCallback"
        // method.
        UnityPlayer.UnitySendMessage("ADManager","OnAdCallback", json.toString());
    }

    public void openAd(String posID){
        Log.e("Mainactivity", "MainActivity.openAd: "+posID);
        ADManager.openAd(posID,this);
    }

    public void openAd100Percent(String posID){
        Log.e("Mainactivity", "MainActivity.openAd100Percent: "+posID);
        ADManager.openAd100Percent(posID,this);
    }

    public void loadAd(String posID){
        ADManager.loadAd(posID,this);
    }

    public void closeAd(String posID){
        ADManager.closeAd(posID);
    }

    public void hideAd(String posID){
        ADManager.hideAd(posID);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        List<String> unAuth = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            unAuth.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (unAuth.size() == 0)
            return;

        String[] permissions = new String[unAuth.size()];
        unAuth.toArray(permissions);
        requestPermissions(permissions, 1023);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (requestCode == 1023 && !Utils.hasAllPermissionsGranted(grantResults)) {
            //检测用户是否在请求权限的时候选择了“禁止后不再询问”的选项
            if (!Utils.isNeverAskCheckedWhileReqPermission(permissions, grantResults)) {
                requestStoragePermission();
            }else{
                // User has denied from permission dialog
                Utils.goPermissionSetting();
            }
        }
        SDKHelper.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);

    }

    public void startVibrator(long millisecond){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    public void reportEvent(String event){
        AnalyticsManager.reportEvent(event);
    }

    public void rebootApp(){

    }

    /**
     * Sizes the buffer from available() and fills it with one read. Any exception is printed and
     * null is returned.
     */
    public byte[] readByteFromAssets(String fileName){
        try{
            InputStream inputStream = getResources().getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return buffer;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
}

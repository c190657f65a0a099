/*
 * A tap on each photo preference starts ACTION_PICK with that preference's index in PHOTO_KEYS as
 * the request code. onActivityResult maps the code back to the key and saves the returned URI. On
 * Android M and later, opening the screen also asks for storage read permission, using request
 * code 6 (PHOTO_KEYS.length), which no photo pick uses.
 */
package com.draririo.photogallerycubelwp.pro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

/**
 * The wallpaper's settings, under the keys total_GLExample reads. A tap on a photo preference
 * opens an image picker; the picked image's URI is stored as a string under that key.
 */
public class total_PhotoCubeSettings extends PreferenceActivity {

    /**
     * Order matters: index i is both face i of the cube and the request code for picking that
     * face's photo.
     */
    static final String[] PHOTO_KEYS = {"bgImagePref", "bgImagePref1", "bgImagePref2", "bgImagePref3", "bgImagePref4", "bgImagePref5"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.total_settings);
        for (int i = 0; i < PHOTO_KEYS.length; i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int requestCode = i;
            // Each key must exist in total_settings; findPreference returns null otherwise, and
            // this call would throw.
            findPreference(PHOTO_KEYS[i]).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
                    return true;
                }
            });
        }
        // The wallpaper service reads the picked photos later, under this app's own permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PHOTO_KEYS.length);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code check ignores results from other requests. A cancelled pick stores nothing, so
        // the previous photo stays.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode < PHOTO_KEYS.length) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(PHOTO_KEYS[requestCode], data.getData().toString()).apply();
        }
    }
}

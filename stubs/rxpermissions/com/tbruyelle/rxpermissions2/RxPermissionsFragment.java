// Part of the stand-in for com.tbruyelle.rxpermissions2 (runtime permission library, not served by the
// registry): a headless fragment that asks the system and hands each answer to the waiting emitter.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.Arrays;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private final SparseArray<String[]> pendingNames = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        int code = nextCode;
        nextCode = nextCode % 250 + 1;
        pending.put(code, emitter);
        pendingNames.put(code, permissions);
        // Goes through the activity (ActivityCompat.requestPermissions) with the code marked as this
        // fragment's, so the answer comes back to onRequestPermissionsResult below.
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        String[] asked = pendingNames.get(requestCode);
        pending.remove(requestCode);
        pendingNames.remove(requestCode);
        if (emitter == null) {
            return;
        }
        if (permissions.length == 0) {
            // The request was interrupted: everything asked counts as denied.
            permissions = asked;
            grantResults = new int[asked.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        emitter.onComplete();
    }
}

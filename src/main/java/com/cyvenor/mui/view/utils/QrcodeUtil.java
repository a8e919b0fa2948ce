package com.cyvenor.mui.view.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvenor.mgui.R;
import com.cyvenor.tv.base.core.ContextProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes drawn with zxing.
 */
public class QrcodeUtil {

    /**
     * A square black-on-white QR code of the text, size pixels wide (the QR view's layout size when
     * size is 0 or less, as for a view not laid out), or null when it cannot be encoded.
     */
    public static Bitmap createQRCode(String text, int size) {
        if (size <= 0) {
            size = ContextProvider.getApplicationContext().getResources()
                    .getDimensionPixelSize(R.dimen.network_feedback_qr_size);
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.cyvenor.tv.lib.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;

import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionElementViewTest {

    /** Keeps the offset that translate/save/restore build up and records what is drawn there. */
    static class RecordingCanvas extends Canvas {
        float dx, dy;
        final List<float[]> saved = new ArrayList<>();
        final List<String> drawn = new ArrayList<>();
        final List<Paint> textPaints = new ArrayList<>();

        @Override
        public int save() {
            saved.add(new float[]{dx, dy});
            return saved.size();
        }

        @Override
        public void restore() {
            float[] last = saved.remove(saved.size() - 1);
            dx = last[0];
            dy = last[1];
        }

        @Override
        public void translate(float x, float y) {
            dx += x;
            dy += y;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text + "@" + (int) (dx + x));
            textPaints.add(paint);
        }
    }

    static class RecordingDrawable extends Drawable {
        Rect drawnAt;

        @Override
        public void draw(Canvas canvas) {
            RecordingCanvas c = (RecordingCanvas) canvas;
            Rect b = getBounds();
            drawnAt = new Rect((int) c.dx + b.left, (int) c.dy + b.top, (int) c.dx + b.right, (int) c.dy + b.bottom);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    @Before
    public void setUp() throws Exception {
        com.cyvenor.testsupport.Screen.readSizeAfresh();
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void elementsAreDrawnWhereTheirLayoutParamsPutThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionElementView view = new UnionElementView(activity);

        ImageElement image = new ImageElement();
        RecordingDrawable picture = new RecordingDrawable();
        image.setBackgroundDrawable(picture);
        // bottom right, 10 from the right edge and 20 from the bottom
        image.setLayoutParams(new LayoutParams.Builder().buildLayoutWidth(100).buildLayoutHeight(50)
                .buildLayoutGravity(5).buildMarginRight(10).buildMarginBottom(20).build());
        image.setLayerOrder(1);

        TextElement text = new TextElement();
        text.setTextSize(30);
        text.setText("title");
        // as wide as its text, centred, the text starting after the left padding
        text.setLayoutParams(new LayoutParams.Builder().buildLayoutWidth(LayoutParams.WRAP_CONTENT)
                .buildLayoutHeight(40).buildLayoutGravity(1).buildPaddingLeft(12).build());
        text.setLayerOrder(2);

        view.addElement(image);
        view.addElement(text);
        RecordingCanvas canvas = drawAt300x200(view);

        assertEquals(new Rect(190, 130, 290, 180), picture.drawnAt);
        assertTrue(text.getWidth() > 12);
        assertEquals(40, text.getHeight());
        assertEquals("[title@" + ((300 - text.getWidth()) / 2 + 12) + "]", canvas.drawn.toString());

        // a disabled element is not drawn; reset brings back the place drawable
        text.setEnable(false);
        RecordingDrawable place = new RecordingDrawable();
        image.setPlaceDrawable(place);
        image.reset();
        canvas = new RecordingCanvas();
        view.draw(canvas);
        assertTrue(canvas.drawn.isEmpty());
        assertEquals(new Rect(190, 130, 290, 180), place.drawnAt);
        assertFalse(place.drawnAt.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textIsDrawnAntiAliasedAndDithered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionElementView view = new UnionElementView(activity);
        TextElement text = new TextElement();
        text.setTextSize(30);
        text.setText("title");
        text.setLayoutParams(new LayoutParams.Builder().buildLayoutWidth(200).buildLayoutHeight(40).build());
        view.addElement(text);
        RecordingCanvas canvas = drawAt300x200(view);

        assertEquals(1, canvas.textPaints.size());
        assertTrue(canvas.textPaints.get(0).isAntiAlias());
        assertTrue(canvas.textPaints.get(0).isDither());
    }

    /** Lays the view out at 300x200 and draws it on a recording canvas. */
    private static RecordingCanvas drawAt300x200(UnionElementView view) {
        view.setLayoutParams(300, 200);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }
}

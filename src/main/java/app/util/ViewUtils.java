/*
 * View helpers in three groups. The first inflates or finds views and can tag them with a
 * ClickAreaType, which can later be read back. The second shortens a TextView's text and resizes
 * the view when the text does not fit its width. The third checks whether a view is on screen with
 * at least a given fraction of its height shown. Click-area tags are stored under resource ids
 * looked up from decoded names. Reading a tag back maps the stored string to a type through
 * typeOf.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.deviceid.DeviceInfo;

import strings.encoded.internal.codec.decoder.ByteStringDecoder;
import strings.encoded.internal.codec.decoder.StringDecoder;

public class ViewUtils {

    public static View inflate(Context context, int id) {
        return inflateView(context, id, null, null);
    }

    public static View inflate(Context context, int id, ViewGroup parent) {
        return inflateView(context, id, parent, null);
    }

    public static View inflateWithClickArea(Context context, int id, ClickAreaType clickAreaType) {
        return inflateView(context, id, null, clickAreaType);
    }

    public static View inflate(ViewGroup parent, int id) {
        return inflateWithArea(parent, id, false, null);
    }

    public static View inflate(ViewGroup parent, int id, boolean attachToRoot) {
        return inflateWithArea(parent, id, attachToRoot, null);
    }

    /**
     * Uses the parent's context and honors attachToRoot. When attachToRoot is true, the inflater
     * returns the parent, so the tag lands on the parent rather than on the new layout root.
     */
    public static View inflateWithArea(ViewGroup parent, int id, boolean attachToRoot, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, attachToRoot);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    /**
     * The two-argument inflate attaches to a non-null parent and returns that parent; with a null
     * parent it returns the unattached layout root.
     */
    public static View inflateView(Context context, int id, ViewGroup parent, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(context).inflate(id, parent);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    /**
     * T is inferred at the call site, so a wrong type fails with ClassCastException only where the
     * caller uses the result.
     */
    public static <T extends View> T findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findActivityClickView(Activity activity, int id, ClickAreaType clickAreaType) {
        View view = findActivityView(activity, id);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return (T) view;
    }

    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static <T extends View> T findClickView(View parent, int id, ClickAreaType clickAreaType) {
        View view = findView(parent, id);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> void setClickAreaType(T view, ClickAreaType clickAreaType) {
        // Stores the type's tag string rather than the enum, so getClickAreaType can map it back;
        // the key id comes from ResIds using a decoded name.
        view.setTag(ResIds.getId(StringDecoder.decode(new byte[]{}, 215)), clickAreaType.getTag());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }
        // Returns null when the view has no tag under this key or the tag is not a String.
        Object type = view.getTag(ResIds.getId(StringDecoder.decode(new byte[]{}, 89)));
        if (!(type instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) type);
    }

    public static void shrinkText(TextView textView) {
        shrinkTextView(textView);
    }

    /**
     * Shrinking needs a real width, so before layout this waits for a global layout pass that
     * reports a positive width. It then removes its own listener so the shrink runs only once.
     */
    public static void shrinkTextWhenLaidOut(final TextView textView) {
        if (textView.getWidth() > 0) {
            shrinkTextView(textView);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (textView.getWidth() > 0) {
                                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                shrinkText(textView);
                            }
                        }
                    });
        }
    }

    /**
     * Returns early for null or empty text, a missing paint, or text that already fits within the
     * width minus horizontal padding.
     */
    public static void shrinkTextView(TextView textView) {
        CharSequence value = textView.getText();
        if (value == null) {
            return;
        }
        String text = value.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return;
        }
        int textWidth = (int) paint.measureText(text);
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (availableWidth > textWidth) {
            //没有必要进行调整
            return;
        }
        // Longer text keeps its first 6 characters followed by a decoded suffix; an
        // eight-character text becomes six characters plus the suffix.
        if (text.length() > 6) {
            text = text.substring(0, 6) + ByteStringDecoder.decode(new byte[]{}, 174);
        }
        //再计算合适的宽度
        textWidth = (int) paint.measureText(text);
        // The new width is the shortened text width plus both paddings plus 6 dp. For example,
        // text 120 px, padding 10 + 10, and dpToPx returning 12 give 152 px.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = textWidth + textView.getPaddingLeft() + textView.getPaddingRight()
                    + DeviceInfo.dpToPx(textView.getContext(), 6);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
    }

    /**
     * scope is the fraction of measured height that must be visible. For example, height 200 and
     * scope 0.5 need at least 100 px of visible height. Width only has to be positive.
     */
    public static boolean isViewVisible(View view, double scope) {
        if (view == null) {
            return false;
        }
        boolean visible = false;
        // Both branches require the window to be visible and the view attached; on older releases
        // attachment is judged by isAttached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visible = view.getWindowVisibility() == View.VISIBLE
                    && view.isAttachedToWindow();
        } else {
            visible = view.getWindowVisibility() == View.VISIBLE
                    && isAttached(view);
        }
        if (!visible) {
            return false;
        }
        Rect rect = new Rect();
        // Returns false when no part of the view is on screen; otherwise it fills rect with the
        // clipped on-screen area used for the height test.
        visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return false;
        }
        int measuredWidth = view.getMeasuredWidth(), measuredHeight = view.getMeasuredHeight();
        return measuredHeight > 0 && measuredWidth > 0
                && (rect.bottom - rect.top) >= measuredHeight * scope;
    }

    /**
     * Before KitKat there is no isAttachedToWindow, so a non-null window token serves as the
     * attachment test.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAttached(View view) {
        boolean attached = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attached = view.isAttachedToWindow();
        } else {
            attached = view.getWindowToken() != null;
        }
        return attached;
    }
}

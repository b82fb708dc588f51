/*
 * Static helpers convert between Bitmap, Drawable, resource ids and image files. An instance turns
 * taps on an EditText's left or right compound drawable into callbacks. Its constructor installs a
 * touch listener, and on each finger release that listener compares the touch x with each icon's
 * width, then calls onLeft or onRight.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DrawableUtil {

  /**
   * Bitmap → Drawable
   * @param context
   * @return
   */
  public static Drawable getDrawbleFormBitmap(Context context, Bitmap bm) {
    return new BitmapDrawable(context.getResources(), bm);
  }

  /**
   * Drawable → Bitmap
   * @param context
   * @return
   */
  public static Bitmap getBitmapFormDrawable(Context context, Drawable drawable) {
    // The bitmap takes the drawable's intrinsic size, which is -1 for drawables without one, and
    // createBitmap rejects non-positive sizes. Opaque drawables get RGB_565, which has no alpha
    // channel; all others get ARGB_8888 to keep transparency.
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565);

    Canvas canvas = new Canvas(bitmap);
    // 把drawable内容画到画布中
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);

    return bitmap;
  }

  /**
   * 从资源文件中获取Drawable对象
   * @param id
   * @return
   */
  public static Drawable getDrawableFromResources(Context context, int id) {
    return context.getResources().getDrawable(id);
  }

  /**
   * 从资源文件中获取Bitmap对象
   * @param context 上下文
   * @param id
   * @return
   */
  public static Bitmap getBitmapFormResources(Context context, int id) {
    return BitmapFactory.decodeResource(context.getResources(), id);
  }

public static Bitmap getLoacalBitmap(String url) {
     try {
          FileInputStream fis = new FileInputStream(url);
          // Returns null both when the file is missing and when its bytes cannot be decoded.
          return BitmapFactory.decodeStream(fis);

     } catch (FileNotFoundException e) {
          e.printStackTrace();  
          return null;
     }
}
  //--------------------------------------------------------------------------------------------------------
  //监听器--------------------------
  //除了使用自己监听这个方式处理外，推荐使用 「text.setOnTouchListener()」方式

  public interface OnDrawableListener {
    /**
     * 左边图标按下去的事件
     */
    public void onLeft(View v, Drawable left);

    /**
     * 右边图标按下去的事件
     */
    public void onRight(View v, Drawable right);
  }

  public DrawableUtil(EditText textView, OnDrawableListener listener) {
    this.mTextView = textView;
    // Field initializers run before a constructor body, so mOnTouchListener already exists here
    // even though it is declared below. Installing it replaces any touch listener the field had.
    this.mTextView.setOnTouchListener(mOnTouchListener);
    this.listener = listener;
  }

  private EditText mTextView;
  private OnDrawableListener listener;
  /**
   * Indices into getCompoundDrawables, whose array order is left, top, right, bottom.
   */
  private final int LEFT = 0, RIGHT = 2;

  private OnTouchListener mOnTouchListener = new OnTouchListener() {//实现点击支持
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        if (listener != null) {
          // 从左边开始算起
          Drawable left = mTextView.getCompoundDrawables()[LEFT];
          // x is measured from the view's left edge and padding is ignored: with a 48-pixel icon,
          // x 40 counts as a tap on it.
          if (left != null && motionEvent.getX() <= left.getBounds().width()) {
            listener.onLeft(v, left);
            return true;
          }
          // 从右边开始算
          Drawable right = mTextView.getCompoundDrawables()[RIGHT];
          // For a view 600 pixels wide with a 48-pixel icon, x must be 552 or more. The left test
          // runs first, so it wins if the two zones overlap.
          if (right != null
              && motionEvent.getX() >= mTextView.getWidth() - right.getBounds().width()) {
            // Returning true consumes this release, so the EditText's own touch handling does not
            // receive it.
            listener.onRight(v, right);
            return true;
          }
        }
      }
      return false;
    }

  };
}

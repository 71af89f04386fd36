/*
 * Wraps the WeChat open SDK to share web links and images and to start a login authorization. The
 * constructor creates an IWXAPI with WXPayUtil.APP_ID and registers it, and every request goes
 * through that one api field, so close belongs last. Both share methods fall back to the app icon
 * when no bitmap is given. They then shrink the bitmap through checkBitmap into a JPEG thumbnail
 * under 32 KB before sending.
 */
package com.pridavio.freetime.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.pridavio.freetime.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeiXinShareUtil {

	private static final int THUMB_SIZE = 150;
	public IWXAPI api;
	/**
	 * Used to load the fallback app icon from resources.
	 */
	Context context;
	BitmapFactory.Options op = new BitmapFactory.Options();

	public WeiXinShareUtil(Context cx) {
		// The app id is registered right after creation, and close undoes both steps.
		api = WXAPIFactory.createWXAPI(cx, WXPayUtil.APP_ID);
		api.registerApp(WXPayUtil.APP_ID);
		context = cx;
	}

	/**
	 * Unregisters the app id and detaches the api; any later request would go through a detached
	 * instance, so call this last.
	 */
	public void close() {
		api.unregisterApp();
		api.detach();
	}

	public void share2Article(Bitmap bit, String title, String des, String url,
			boolean isfrend) {
		// A null or empty link shows a toast and returns before anything is built or sent.
		if (url == null || url.equals("")) {
			ToastUtil.showTextToast("短地址不能为空！");
			return;
		}
		// checkBitmap needs a non-null bitmap, so a missing one is replaced by the app icon.
		if (bit == null) {
			bit = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.app_icon);
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = des;
		msg.thumbData = checkBitmap(bit);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the current milliseconds, so it changes
		// from call to call.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// isfrend picks scene 1, otherwise scene 0, which the SDK defines as timeline and chat
		// session.
		req.scene = isfrend ? 1 : 0;
		api.sendReq(req);
	}

	public void share2Image(Bitmap bit, String title, String des, boolean isfrend) {
		if (bit == null) {
			bit = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.app_icon);
		}
		// The full bitmap becomes the image payload; only the thumbnail below is compressed.
		WXImageObject localWXImageObject = new WXImageObject(bit);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = localWXImageObject;
		msg.title = title;
		msg.description = des;
		msg.thumbData = checkBitmap(bit);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isfrend ? 1 : 0;
		api.sendReq(req);
	}

	/**
	 * Returns JPEG bytes under 32 KB for a thumbnail. It measures the full-quality JPEG size,
	 * decodes a downsampled copy in proportion to that size, then lowers JPEG quality one step at
	 * a time until the output fits.
	 */
	public byte[] checkBitmap(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
		BitmapFactory.Options o = new BitmapFactory.Options();
		// length is the number of whole 32 KB blocks plus one, and dividing each side by its
		// square root aims the area at about one block. Example: a 1000x800 bitmap that encodes to
		// 200 KB gives 200/32+1 = 7, targets 377x302, and calculateInSampleSize returns 3.
		int length = baos.toByteArray().length / 1024 / 32 + 1;
		o.inSampleSize = calculateInSampleSize(bm, (int) (bm.getWidth() / Math.sqrt(length)), (int) (bm.getHeight() / Math.sqrt(length)));// 计算缩放比
		Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
				baos.toByteArray().length, o);
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
		options = 100;
		// Quality steps down from 99 until the output is below 32 KB; an image already under 32 KB
		// at quality 100 skips the loop.
		while (baos1.toByteArray().length / 1024 >= 32) {
			baos1.reset();
			options--;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos1);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos1.toByteArray());
		BitmapFactory.decodeStream(isBm);
		return baos1.toByteArray();
	}

	/**
	 * Returns 1 when the bitmap fits both limits. Otherwise it starts from the ratio along the
	 * shorter side and raises the factor while the sampled pixel count still exceeds twice the
	 * requested area. Example: 1000x800 against 377x302 starts at round(800/302) = 3, and 800000/9
	 * = 88888 is under 377*302*2 = 227708, so 3 is kept.
	 */
	public static int calculateInSampleSize(Bitmap bit, int reqWidth,
			int reqHeight) {
		// 源图片的高度和宽度
		int height = bit.getHeight();
		int width = bit.getWidth();
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			// 计算像素密度
			final float totalPixels = width * height;
			// 最后容纳的总像素密度的两倍
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * 放缩图片
	 * 
	 * @param bgimage
	 *            源图片资源
	 * @param newWidth
	 *            缩放后宽度
	 * @param newHeight
	 *            缩放后高度
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// Each axis is scaled on its own, so the aspect ratio is not kept; 300x200 to 150x150 uses
		// factors 0.5 and 0.75. Filtering is on for a smoother result.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * A null type yields only the milliseconds; otherwise the type is the prefix, such as "img"
	 * followed by the milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * With no map it asks for user-info scope with a fixed state. Otherwise it copies the map's
	 * "state" and "scope" entries, which must be Strings or the cast throws; a missing key leaves
	 * that field null. Returns whether sendReq accepted the request.
	 */
	public boolean auth(Map<?, ?> req) {
		SendAuth.Req r = new SendAuth.Req();
		if (req == null) {
			r.scope = "snsapi_userinfo";
			r.state = "weixin_login";
		} else {
			r.state = (String) req.get("state");
			r.scope = (String) req.get("scope");
		}
		return api.sendReq(r);
	}

	public boolean isAppInstalled() {
		return api.isWXAppInstalled();

	}
}

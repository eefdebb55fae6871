/*
 * One Runnable whose taskType decides what its three untyped slots, payload, view and extra, hold.
 * Types 0, 1, 2, 3 and 5 fetch bitmaps through JsonParser.loadBitmap and post what they get to the
 * main looper. Type 4 is the main-thread delivery step that type 3 posts. Any other value builds a
 * SideMenu from the activity's menu fields and adds it to a container.
 */
package app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gameanalytics.tools.view.activity.WGActivity;

public final class ImageLoadTask implements Runnable
{
	public final Object payload;
	public final Object view;
	public final Object extra;
	public final int taskType;

	public ImageLoadTask(Object payload, Object view, Object extra, int taskType)
	{
		super();
		this.taskType = taskType;
		this.payload = payload;
		this.view = view;
		this.extra = extra;
	}

	@Override
	public void run()
	{
		// Each case casts the slots to its own types, so a taskType that doesn't match the
		// arguments throws ClassCastException.
		switch (taskType)
		{
		default:
			// adds the side menu to the container
			WGActivity activity = (WGActivity) payload;
			ViewGroup container = (ViewGroup) view;
			DisplayMetrics metrics = (DisplayMetrics) extra;
			SideMenu menu = new SideMenu(activity,true,
				activity.menuGameId,
				activity.menuGameName,
				activity.menuPartner,
				activity.menuHandlePosition);
			// A null container skips adding the menu, although the SideMenu has already been
			// constructed by then.
			if(container != null) container.addView(menu.createMenu(metrics.widthPixels, metrics.heightPixels));
			break;
		case 5:
			// loads a bitmap for a context, cached or downloaded
			Context context = (Context) payload;
			String bitmapUrl = (String) view;
			ImageCallback callback = (ImageCallback) extra;

			// Without a context the cache is neither read nor written, but the image is still
			// downloaded. The result, even null, is posted to the main thread afterwards.
			Bitmap bitmap = JsonParser.loadBitmap(context, bitmapUrl);
			(new Handler(Looper.getMainLooper())).post(new DeferredTask2(bitmap,callback,1));
			break;
		case 3:
			// loads a bitmap for an image view, cached or downloaded
			ImageView targetView = (ImageView) payload;
			bitmapUrl = (String) view;
			callback = (ImageCallback) extra;

			// A null view passes a null context, so the cache is skipped as described for case 5.
			bitmap = JsonParser.loadBitmap(targetView != null ? targetView.getContext() : null, bitmapUrl);
			(new Handler(Looper.getMainLooper())).post(new ImageLoadTask(bitmap,targetView,callback,4));
			// The line above re-posts this class with type 4, carrying the bitmap in payload, so
			// the view and callback are touched only on the main thread.
			break;
		case 4:
			// delivers a loaded bitmap on the main thread
			bitmap = (Bitmap) payload;
			ImageView imageView = (ImageView) view;
			callback = (ImageCallback) extra;
			
			// A null bitmap reports onFailed. A null view with a non-null callback still gets
			// onBitmap.
			if(bitmap != null) {
				if(imageView != null) imageView.setImageBitmap(bitmap);
				if(callback != null) callback.onBitmap(bitmap);
			}
			else if(callback != null) callback.onFailed();
			break;
		case 0:
			NotificationCreator creator = (NotificationCreator) payload;
			GameNotification notification = (GameNotification) extra;
			CardInfo additionalInfo = (CardInfo) view;
			Context contextPt1 = creator.context;

			Bitmap largeBitmap = JsonParser.loadBitmap(contextPt1,additionalInfo.bigPictureUrl);
			Bitmap smallBitmap = JsonParser.loadBitmap(contextPt1,additionalInfo.smallPictureUrl);

			// Both pictures are required: if either is null, nothing is posted and no failure is
			// reported.
			if (largeBitmap != null && smallBitmap != null) {
				Handler mainThreadHandler = new Handler(Looper.getMainLooper());
				mainThreadHandler.post(new NotificationUpdater(creator,smallBitmap,largeBitmap,additionalInfo,notification));
			}
			break;
		case 1:
			creator = (NotificationCreator) payload;
			notification = (GameNotification) extra;
			BigPictureNotification notificationSettings = (BigPictureNotification) view;
			Context contextPt2 = creator.context;

			Bitmap bigPicture = JsonParser.loadBitmap(contextPt2,notificationSettings.bigPictureUrl);
			Bitmap bigLargeIcon = JsonParser.loadBitmap(contextPt2,notificationSettings.bigLargeIconUrl);
			Bitmap largeIcon = JsonParser.loadBitmap(contextPt2,notificationSettings.largeIconUrl);

			// The large icon may be null. Only the two big-view pictures are required before posting.
			if (bigLargeIcon != null && bigPicture != null) {
				Handler mainThreadHandler = new Handler(Looper.getMainLooper());
				mainThreadHandler.post(new CompatNotificationUpdater
					(
					creator,
					bigLargeIcon,
					bigPicture,
					notificationSettings,
					largeIcon,
					notification));
			}
			break;
		case 2:
			creator = (NotificationCreator) payload;
			notification = (GameNotification) extra;
			ExtendedConfig extendedConfig = (ExtendedConfig) view;
			Context context2 = creator.context;
			String location = extendedConfig.largeIconUrl;

			// Unlike cases 0 and 1, the task is posted even when this bitmap is null, and
			// NotificationTask2 receives the null.
			Bitmap bitmapSmall = null;
			bitmapSmall = JsonParser.loadBitmap(context2,location);

			(new Handler(Looper.getMainLooper())).post(
				new NotificationTask2
				(creator,
				extendedConfig,
				bitmapSmall,
				notification,
				0));
			break;

		}
	}
	
}

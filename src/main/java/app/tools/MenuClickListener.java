/*
 * Click handler that casts data and target according to type. Type 0 shows a PrizeDialog, built
 * from a Shortcut's prize, over an AvatarActivity. Any other type treats data as a SideMenu and
 * target as a GameInfo and sends a SideMenuEvent. Html items then open a launch intent built by
 * InitPostBuilder. Other items try launchInstalledApp on a DialogAction and, when it returns
 * false, show an InstallDialog whose texts come from ColorRegistry.
 */
package app.tools;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.AvatarActivity;

public final class MenuClickListener implements View.OnClickListener {
  /** data field */
  public final Object data;
  /** target field */
  public final Object target;
  
  public final int type;
  
  /**
   * object and object2 must match the types onClick casts them to for this type, or the click
   * throws ClassCastException.
   */
  public MenuClickListener(Object object, Object object2, int type) {
    this.type = type;
    this.data = object;
    this.target = object2;
  }
  
  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        AvatarActivity activity = (AvatarActivity) data;
        Shortcut winnerData = (Shortcut) target;

        PrizeDialog dialog = new PrizeDialog(activity, winnerData.prize.title, winnerData.prize.text, winnerData.prize.imageUrl, false);

        dialog.show();
        break;

      default:
        SideMenu sideMenu = (SideMenu) data;
        GameInfo item = (GameInfo) target;

        InitPostBuilder initPostBuilder = new InitPostBuilder(sideMenu.context);

        boolean openWebPage = false;
        // Reference equality catches the same string instance and equals catches any other "html"
        // string; a null type counts as non-html.
        if (item.type == "html" || (item.type != null && item.type.equals("html"))) {
          openWebPage = true;
        }

        if (openWebPage) {
          // Html items must also be ShortcutItem, and other items GameInfo2, or these casts throw
          // ClassCastException.
          ShortcutItem styledItemCopy = (ShortcutItem) item;
          try {
            // A failing event is only logged, so the launch still happens. The html path passes 0
            // as the third argument and the apk path passes 1.
            SideMenuEvent sideMenuEvent = new SideMenuEvent(sideMenu.context, item, 0);
            sideMenuEvent.send();
          } catch (Exception e) {
            Log.e("SideMenu", e.toString());
          }

          // The item's fields, the ShortcutItem style values, two true flags and the "SideMenu"
          // origin go to InitPostBuilder; the intent is started with the menu's context.
          Intent intent = initPostBuilder.createLaunchIntent(item.playURL, item.name, item.iconURL, item.id, item.partner, styledItemCopy.text, true, true, styledItemCopy.paddingX, "SideMenu", styledItemCopy.paddingY, styledItemCopy.bold, styledItemCopy.getShadow(), styledItemCopy.italic);
          StartActivity.startActivity(sideMenu.context, intent);
        } else {
          GameInfo2 apkItem = (GameInfo2) item;

          ApkDownloader apkDownloader = new DialogAction(sideMenu, sideMenu.context, item.playURL, apkItem.checksum, apkItem.packageName, apkItem.name, apkItem.partner, "SideMenu", apkItem.id, 1);

          try {
            SideMenuEvent sideMenuEvent = new SideMenuEvent(sideMenu.context, item, 1);
            sideMenuEvent.send();
          } catch (Exception e) {
            Log.e("SideMenu", e.toString());
          }

          boolean testResult = false;
          // launchInstalledApp is called exactly once. Only when it returns false is the install
          // dialog shown, with null as its first argument.
          if (apkDownloader.launchInstalledApp()) {
            testResult = true;
          }
          if (!testResult) {
            // Titles and button texts are looked up by key in ColorRegistry at click time, so they
            // show whatever strings it holds then.
            InstallDialog installDialog = new InstallDialog(null, sideMenu.context, ColorRegistry.lookupString("installDialogTitle"), apkItem.name, apkItem.iconURL, apkItem.category, apkItem.extraText, ColorRegistry.lookupString("installBtnText"), ColorRegistry.lookupString("downloadBigFileDialogText"), ColorRegistry.lookupString("downloadBigFileDialogButtonText"), apkItem, "SideMenu");
            installDialog.show();
          }
        }
        break;
    }
  }
}

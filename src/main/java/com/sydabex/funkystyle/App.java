/*
 * Supplies the fixed share caption, email subject and body, the background sound resource, and the
 * clothing categories the game offers. initTypes fills the shared Type.all() list only once, in a
 * fixed order. It then gives each category one Item for every file listed in its asset folder.
 */
package com.sydabex.funkystyle;

import android.graphics.Rect;

import com.sydabex.utility.AndroidUtil;
import com.norroza.funkydressup.AbsApp;
import com.norroza.funkydressup.R;
import com.norroza.funkydressup.component.Item;
import com.norroza.funkydressup.component.Type;

public class App extends AbsApp implements Config {

    public static String SHARE_CAPTION = "Look at my Funky Style: Dress Up creation from Android http://share.example/dressup";
    public static String EMAIL_SUBJECT = "Look at my Funky Style: Dress Up creation from Android";
    public static String EMAIL_BODY = "<a href=\"http://share.example/dressup\">Look at my Funky Style: Dress Up creation from Android </a>";

    @Override
    public String getShareCaption() {
        return SHARE_CAPTION;
    }

    @Override
    public String getEmailSubject() {
        return EMAIL_SUBJECT;
    }

    @Override
    public String getEmailBody() {
        return EMAIL_BODY;
    }

    @Override
    public void initTypes() {
        // The early return keeps repeated calls from registering every category a second time.
        if (Type.all().size() > 0) {
            return;
        }

        // Background gets no Rect, and hair is the only type passed the extra true flag. The
        // others get a Rect with zero left and right and their own top and bottom values.
        Type.all().add(new Type(TYPE_BACKGROUND, null, "background", R.drawable.type_bg));
        Type.all().add(new Type(TYPE_OUTERWEAR, new Rect(0, 200, 0, 560), "outerwear", R.drawable.type_outerwear));
        Type.all().add(new Type(TYPE_BAG, new Rect(0, 180, 0, 750), "bag", R.drawable.type_bag));
        Type.all().add(new Type(TYPE_SKIRT, new Rect(0, 360, 0, 700), "shortpants-skirt", R.drawable.type_skirt));
        Type.all().add(new Type(TYPE_SHIRT, new Rect(0, 180, 0, 520), "shirt", R.drawable.type_shirt));
        Type.all().add(new Type(TYPE_LONGPANTS, new Rect(0, 340, 0, 870), "long pants", R.drawable.type_longpants));
        Type.all().add(new Type(TYPE_HAIR_ACCESSORIES, new Rect(0, 70, 0, 170), "hair-accessories", R.drawable.type_hair_accessories));
        Type.all().add(new Type(TYPE_HAIR, new Rect(0, 70, 0, 370), "hair", R.drawable.type_hair, true));
        Type.all().add(new Type(TYPE_SHOES, new Rect(0, 740, 0, 910), "shoes", R.drawable.type_shoes));
        Type.all().add(new Type(TYPE_EARRINGS, new Rect(0, 170, 0, 280), "earrings", R.drawable.type_earings));
        Type.all().add(new Type(TYPE_SUNGLASSES, new Rect(0, 140, 0, 190), "sunglasses", R.drawable.type_glass));

        for (Type type : Type.all()) {
            // The folder path is IMG_PATH followed by the type's folder string. Each Item holds
            // only the file name and its type, with a null bitmap.
            for (String name : AndroidUtil.getAssetFiles(this, IMG_PATH + type.folder)) {
                type.addItem(new Item(name, type, null));
            }
        }
    }

    @Override
    public int getBackgroundSound() {
        return R.raw.funky_dress_up;
    }
}

/*
 * Starts the dress-up game with a default outfit made of the model image, the first hair item and
 * the first background.
 */
package com.sydabex.funkystyle;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.norroza.funkydressup.GameActivity;
import com.norroza.funkydressup.component.Item;
import com.norroza.funkydressup.component.Type;
import com.norroza.funkydressup.utils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class FunkyStyleApplicationActivity extends GameActivity implements Config {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keys are type levels. Besides building the map, it records position 0 for hair and
     * background in currentPositions. It leaves currentType on background at position 0, and it
     * needs App.initTypes to have registered both types.
     */
    @Override
    protected Map<Integer, Item> createDefault() {
        Map<Integer, Item> mapItems = new HashMap<Integer, Item>();

        // model
        Bitmap bitmap = BitmapUtils.getAssetsBitmap(DEFAULT_MODEL, this, width, height);
        // The model's Type is built directly rather than looked up. Its bitmap is loaded from the
        // DEFAULT_MODEL asset at the activity's width and height.
        Item model = new Item(null, new Type(TYPE_MODEL), bitmap);
        mapItems.put(TYPE_MODEL, model);

        // hair
        currentType = Type.getByLevel(TYPE_HAIR);
        currentPosition = 0;
        currentPositions.put(currentType.level, currentPosition);
        mapItems.put(currentType.level, currentType.getItem(currentPosition));

        // background
        currentType = Type.getByLevel(TYPE_BACKGROUND);
        currentPosition = 0;
        currentPositions.put(currentType.level, currentPosition);
        mapItems.put(currentType.level, currentType.getItem(currentPosition));


        return mapItems;
    }
}

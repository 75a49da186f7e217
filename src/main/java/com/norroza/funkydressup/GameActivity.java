/*
 * Runs the dress-up screen: a row of radio buttons picks a clothing Type, the GameBoard's
 * previous/next callbacks step through that type's items, and each choice is stored in the shared
 * mapItems map keyed by the type's level, which the board draws. currentPosition holds the index
 * for the selected type, and currentPositions saves it per level so switching types restores where
 * each one was left. The clear, save and cancel buttons reset the outfit, hand a snapshot to
 * SharingActivity, or empty the current slot. Background music is paused on leaving the screen
 * except when the save button opened the sharing screen, and replaced items have their bitmaps
 * recycled.
 */
package com.norroza.funkydressup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.norroza.funkydressup.component.CenteredRadioImageButton;
import com.norroza.funkydressup.component.ColorFilterView;
import com.norroza.funkydressup.component.GameBoard;
import com.norroza.funkydressup.component.Item;
import com.norroza.funkydressup.component.Type;
import com.norroza.funkydressup.news.News;
import com.norroza.funkydressup.news.NewsDialog;
import com.norroza.funkydressup.news.NewsXMLHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GameActivity extends AbsActvity implements Constants, View.OnClickListener, ColorFilterView.OnFilterValueChangedListener, 
	CompoundButton.OnCheckedChangeListener
{
	public static final String TAG = GameActivity.class.getName();
	public static final int NONE_VALUE = -1;
	/**
	 * Items being drawn, keyed by type level; an absent key means that slot is empty.
	 */
	public static Map<Integer, Item> mapItems = new HashMap<Integer, Item>();

	public RadioGroup buttonGroup;
	public GameBoard gameBoard;
	public Map<Integer, Integer> currentPositions = new HashMap<Integer, Integer>();
	/**
	 * Index into currentType's items, or NONE_VALUE for an empty slot.
	 */
	public int currentPosition = NONE_VALUE;
	public int width, height;
	public ColorFilterView filterView;
	public Type currentType = null;
	public Animation fadeoutInstruction;
	
	private boolean stillPlayingSound;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);	
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// Keeps the artwork's aspect ratio at the screen's width.
		height = (width * ARTWORK_ORIGINAL_HEIGHT) / ARTWORK_ORIGINAL_WIDTH;
		buttonGroup = (RadioGroup) findViewById(R.id.scroll_btn_group);
		initScrollButtonGroup();
		for (Type type : Type.all())
		{
			// Every type starts at its first item, index 0.
			currentPositions.put(type.level, 0);
		}
		
		initSound();
		FrameLayout frame = (FrameLayout) findViewById(R.id.game_board);
		initFilterView();
		initGameBoard(frame);
		Button btn_clear = (Button) findViewById(R.id.clear_btn);
		btn_clear.setOnClickListener(this);
		Button btn_save = (Button) findViewById(R.id.save_btn);
		btn_save.setOnClickListener(this);
		Button btn_cancel = (Button) findViewById(R.id.cancel_btn);
		btn_cancel.setOnClickListener(this);
		
		fadeoutInstruction = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		showNewsAtFirstRun();
		
		ToggleButton music = (ToggleButton) findViewById(R.id.button_sound);
		music.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked)
			{
				setMuteMediaPlayer(checked, getApp().getBackgroundSound());
			}
		});
	}

	private void initFilterView()
	{
		filterView = (ColorFilterView) findViewById(R.id.color_filter_view);
		filterView.setOnFilterValueChangedListener(this);	
	}

	@Override
	public void onChanged(ColorFilterView v, ColorFilter filter)
	{
		// Only types with a color filter get the new filter on their paint, followed by a redraw.
		if(currentType.hasColorFilter())
		{
			currentType.paint.setColorFilter(filter);
			Log.i(TAG, "Contrast: " + v.getConstrast() + "\n" + "Brightness: " + v.getBrightness() + "\n" + "Hue: " + v.getHue() + "\n");
			gameBoard.notifiDataSetChanged();
		}
	}
	
	private void initSound() {
		bindSoundService();
	}

	private void initScrollButtonGroup()
	{
		for (Type type : Type.all())
		{
			CenteredRadioImageButton radio = new CenteredRadioImageButton(this, type.iconRes);
			radio.setOnCheckedChangeListener(this);
			radio.setTag(type);
			buttonGroup.addView(radio);
		}
	}

	private void initGameBoard(FrameLayout frame)
	{
		gameBoard = new GameBoard(this, (float) width / ARTWORK_ORIGINAL_WIDTH);
		gameBoard.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		gameBoard.setItems(createDefault());
		gameBoard.setListener(gameBoardListener);
		clearAll();
		frame.addView(gameBoard);

	}
	
	/**
	 * Both step callbacks wrap around the items. With 3 items (maxValue 2), a non-background type
	 * goes 0 → -1 (empty) → 2 backwards and 2 → -1 → 0 forwards, while the background skips -1.
	 */
	GameBoard.GameBoardListener gameBoardListener = new GameBoard.GameBoardListener() {
		
		@Override
		public void onPrevious() {
			fadeOutInstructionBar();
			if (currentType != null)
			{
				int maxValue = currentType.getItemCount() - 1;
				if(currentPosition >= NONE_VALUE && currentPosition <= maxValue)
				{
					// A background at 0 falls to -1 here; any other type at -1 falls to -2, and
					// both cases wrap to maxValue below.
					currentPosition--;
				}
				// the background never goes to the empty position, it wraps straight to the last item
				if(currentType.level == TYPE_BACKGROUND)
				{
					if(currentPosition <= NONE_VALUE)
					{
						currentPosition = maxValue;
					}
				}else
				{
					if(currentPosition < NONE_VALUE)
					{
						currentPosition = maxValue;
					}
				}
				changeItem(currentPosition);
			}
		}

		@Override
		public void onNext() {
			fadeOutInstructionBar();
			if(currentType != null)
			{
				int maxValue = currentType.getItemCount() - 1;
				playSound(R.raw.tab);
				// For the background, moving past the last item sets -1 here, and the increment below
				// turns it into 0, so the empty position is skipped.
				if(currentType.level == TYPE_BACKGROUND && currentPosition == maxValue)
				{
					currentPosition = NONE_VALUE;
				}
				// At maxValue, a non-background type takes the else branch and becomes empty.
				if (currentPosition >= NONE_VALUE && currentPosition < maxValue)
				{
					currentPosition++;
				} else
				{
					currentPosition = NONE_VALUE;
				}
				changeItem(currentPosition);
			}
		}

		@Override
		public void onDrawFinished() {
			
		}
		
	};
	
	void fadeOutInstructionBar()
	{
		final View bar = findViewById(R.id.instruction_bar);
		// The animation field is cleared once it starts, so the bar fades only on the first step
		// and later calls do nothing.
		if (fadeoutInstruction != null)
		{
			fadeoutInstruction.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
					fadeoutInstruction = null;
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					bar.setVisibility(View.INVISIBLE);
				}
			});
			bar.startAnimation(fadeoutInstruction);

		}
	}
	
	/**
	 * Installs a fresh default outfit and gives it to the board before recycling the old items'
	 * bitmaps, so the board never holds the recycled map.
	 */
	private void clearAll()
	{
		Map<Integer, Item> old = mapItems;
		mapItems = createDefault();
		gameBoard.setItems(mapItems);
		gameBoard.notifiDataSetChanged();
		if(old != null)
		{
			recycleAll(old);
		}
	}
	
	protected abstract Map<Integer, Item> createDefault();
	
	private void recycleAll(Map<Integer, Item> map)
	{
		for(Map.Entry<Integer, Item> entry : map.entrySet())
		{
			entry.getValue().recycleBitmap();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		gameBoard.notifiDataSetChanged();
		playLoopMediaPlayer(getApp().getBackgroundSound());
		// Reset here so that a later pause not caused by the save button pauses the music.
		stillPlayingSound = false;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Skipped after the save button opened SharingActivity, so the music keeps playing there.
		if (!stillPlayingSound)
		{
			pauseMediaPlayer(getApp().getBackgroundSound());
		}
	}
	
	public void removeItem()
	{
		currentPosition = NONE_VALUE;
		gameBoard.notifiDataSetChanged();
	}
	
	void switchType(Type type)
	{
		if (type != null && currentType != type)
		{
			// Remembers the outgoing type's position before the incoming type's saved position is
			// restored.
			currentPositions.put(currentType.level, currentPosition);
			currentType = type;
			if (currentType.hasColorFilter())
			{
				filterView.setVisibility(View.VISIBLE);
				// Clears any adjustments made on the previous type.
				filterView.reset();
				
			} else
			{
				filterView.setVisibility(View.GONE);
			}
			currentPosition = currentPositions.get(currentType.level);
			// An item already in mapItems for this level is left as it is; changeItem runs only
			// when that slot is empty.
			if(!mapItems.containsKey(currentType.level))
			{
				changeItem(currentPosition);
			}
		}
	}
	
	/**
	 * Loads news on a worker thread and shows the first entry once, only if its id is nonzero and
	 * differs from the id stored under "last_news".
	 */
	void showNewsAtFirstRun()
	{
		final SharedPreferences sp = getPreferences(MODE_PRIVATE);
		Thread t = new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				final ArrayList<News> newsList = NewsXMLHandler.getNews();
				if(newsList.size() > 0 && newsList.get(0).id != 0)
				{
					if (newsList.get(0).id == sp.getInt("last_news", 0)) {
						return;
					}
					// Dialogs must be shown on the UI thread, and not once the activity is
					// finishing. The id is saved only after the dialog is shown, so it will not be
					// shown again.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (!isFinishing()) {
								NewsDialog.showDialog(GameActivity.this, newsList.get(0));
								sp.edit().putInt("last_news", newsList.get(0).id).commit();
							}
						}
					});
				}
			}
		});
		t.start();
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
	{
		// The RadioGroup also sends unchecked events for the button it deselects, so only the
		// checked one switches type.
		if (isChecked)
		{
			switchType((Type) checkBox.getTag());
		}
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.clear_btn)
		{
			clearAll();
		} else if (id == R.id.save_btn)
		{
			playSound(R.raw.camera);
			// The snapshot reaches the sharing screen through a static field rather than through
			// the Intent.
			SharingActivity.photo = gameBoard.takePhoto();
			Intent sharing = new Intent(this, SharingActivity.class);
			startActivity(sharing);
			// Set after startActivity so that the onPause which follows leaves the music playing.
			stillPlayingSound = true;
		} else if (id == R.id.cancel_btn)
		{
			// the background can't be removed
			if (currentType.level != TYPE_BACKGROUND)
			{
				currentPosition = NONE_VALUE;
				changeItem(NONE_VALUE);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the bitmaps of the outfit still shown before the sound service is unbound and
		// stopped.
		recycleAll(mapItems);
		unBindSoundService();
		stopSoundService();
	}
	
	private void changeItem(int current)
	{
		playSound(R.raw.tab);
		// NONE_VALUE empties the slot by removing the level's key.
		if (current == NONE_VALUE)
		{
			mapItems.remove(currentType.level);
			gameBoard.notifiDataSetChanged();
		}
		else
		{
			Item item = currentType.getItem(current);
			Log.i(TAG, item.name);
			
			// The item replaced in this slot has its bitmap recycled so only the shown item keeps
			// one loaded.
			Item old = mapItems.put(currentType.level, item);
			if(old != null)
			{
				old.recycleBitmap();
			}
			gameBoard.notifiDataSetChanged();
		}
	}
	
	@Override
	public void onBackPressed(){
		finish();
	}
}

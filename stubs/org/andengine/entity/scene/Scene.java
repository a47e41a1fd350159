// Stand-in for AndEngine's Scene: a background, children drawn in attach order, touch areas and one-shot timers.
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene {

	private final List<Entity> mChildren = new ArrayList<>();
	private final List<Sprite> mTouchAreas = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Background mBackground;
	// The view showing this scene, redrawn after each change; null until the activity sets it.
	private View mView;

	public void setBackground(Background background) {
		mBackground = background;
		redraw();
	}

	public void attachChild(Entity child) {
		mChildren.add(child);
		child.setParent(this);
		redraw();
	}

	public boolean detachChild(Entity child) {
		if (!mChildren.remove(child)) {
			return false;
		}
		child.setParent(null);
		redraw();
		return true;
	}

	// For tests: the attached children, in attach order.
	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int index) {
		return mChildren.get(index);
	}

	public void registerTouchArea(Sprite area) {
		mTouchAreas.add(area);
	}

	// Removes one occurrence, the first.
	public boolean unregisterTouchArea(Sprite area) {
		return mTouchAreas.remove(area);
	}

	// Calls the timer's callback once, that many seconds from now, on the main looper.
	public void registerUpdateHandler(final TimerHandler timerHandler) {
		// This fires once even when autoReset was set, unlike AndEngine, which keeps firing.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				timerHandler.getTimerCallback().onTimePassed(timerHandler);
			}
		}, Math.round(timerHandler.getTimerSeconds() * 1000));
	}

	// The first registered area whose bounds hold the point and that returns true takes the touch.
	public boolean onSceneTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		TouchEvent touchEvent = new TouchEvent(event);
		// A copy, since a handler may register and unregister areas.
		for (Sprite area : new ArrayList<>(mTouchAreas)) {
			float localX = x - area.getX();
			float localY = y - area.getY();
			if (localX >= 0 && localX < area.getWidth() && localY >= 0 && localY < area.getHeight()
					&& area.onAreaTouched(touchEvent, localX, localY)) {
				return true;
			}
		}
		return false;
	}

	public void setView(View view) {
		mView = view;
	}

	public void draw(Canvas canvas) {
		if (mBackground != null) {
			mBackground.draw(canvas);
		}
		for (Entity child : mChildren) {
			child.draw(canvas);
		}
	}

	private void redraw() {
		if (mView != null) {
			mView.invalidate();
		}
	}
}

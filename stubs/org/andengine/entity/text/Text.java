// Stand-in for AndEngine's Text: a text wrapped at the options' width in the font's Paint, sized by the wrapped lines.
package org.andengine.entity.text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends Entity {

	private final StaticLayout mLayout;
	// How far the layout's lines sit right of the text's left edge: the layout is as wide as
	// the wrap width, the text only as wide as its longest line.
	private final float mLayoutOffset;

	public Text(float x, float y, Font font, CharSequence text, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, layout(font, text, textOptions));
	}

	private Text(float x, float y, StaticLayout layout) {
		super(x, y, longestLine(layout), layout.getHeight());
		mLayout = layout;
		float spare = layout.getWidth() - getWidth();
		mLayoutOffset = layout.getAlignment() == Layout.Alignment.ALIGN_CENTER ? spare / 2 : 0;
	}

	// AutoWrap.WORDS is the only wrap there is, and it is how StaticLayout wraps.
	@SuppressWarnings("deprecation")
	private static StaticLayout layout(Font font, CharSequence text, TextOptions textOptions) {
		Layout.Alignment alignment = textOptions.getHorizontalAlign() == HorizontalAlign.CENTER
				? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
		return new StaticLayout(text, font.getPaint(), (int) textOptions.getAutoWrapWidth(), alignment, 1f, 0f, false);
	}

	private static float longestLine(StaticLayout layout) {
		float longest = 0;
		for (int i = 0; i < layout.getLineCount(); i++) {
			longest = Math.max(longest, layout.getLineWidth(i));
		}
		return longest;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(getX() - mLayoutOffset, getY());
		mLayout.draw(canvas);
		canvas.restore();
	}
}

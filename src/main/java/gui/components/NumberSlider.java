/*
 * Horizontal slider that edits a NumberSave between its min and max, with a handle drawn at the
 * value's position and a value label pinned to its right. A left press on the track or the handle
 * starts a drag. Each render while the button stays down maps the mouse x to a value, rounds it
 * for the value's number type, writes it back with setNumber and moves the handle. Float and
 * Double values round to two decimals, or to whole numbers while either Shift key is held;
 * integral types are floored and cast to the boxed type of the current value.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.config.NumberSave;

import gui.CustomGui;
import gui.effects.PinEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.MouseReleaseListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.TextAlignment;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class NumberSlider extends Component {
	/**
	 * Widened to "? super Number" so that setNumber accepts any Number; changeNumber picks the
	 * real type with instanceof on the current value.
	 */
	NumberSave<? super Number> save;
	GuiRegion circle;
	LabelComponent label;
	public NumberSlider(GuiRegion region, NumberSave<? extends Number> save) {
		super(region);
		//noinspection unchecked
		this.save = (NumberSave<? super Number>) save;
		// The handle is 7 wide and centred on the x of the current value; its y is reset in every
		// render.
		circle = new GuiRegion(getX() - 3.5f, region.y + region.height / 2, 7, 20);
		addListener(new ClickEventListener(component -> {
			if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState() && (component.isMouseOver() || circle.isOver(CustomGui.mouseX, CustomGui.mouseY))) {
				dragging = true;
				return true;
			}
			dragging = false;
			return false;
		}));
		addListener(new MouseReleaseListener(component -> {
			dragging = false;
			return false;
		}));
		label = new LabelComponent(region.offset(region.width + 10, 0), save.value + "")
			.setFontAndSize(GuiFont.ROBOTO, 16)
			.setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER);
		addEffect(new PinEffect(this, label));
		addChildren(label);
	}
	/**
	 * Maps the value linearly from [min, max] onto the region's x range. Example: min 0, max 10,
	 * value 2.5, left 100, width 200 gives 150.
	 */
	float getX() {
		double min = save.getNumberVal(save.min);
		double max = save.getNumberVal(save.max);
		double value = save.getNumberVal(save.value);
		double numberDiff = max - min;
		double percent = (value - min) / numberDiff;
		float left = region.getLeft();
		float right = region.getRight();
		float regionDiff = right - left;
		return (float) (left + regionDiff * percent);
	}
	void changeNumber() {
		float left = region.getLeft();
		float right = region.getRight();
		float x = CustomGui.mouseX;
		float diff = right - left;
		// Clamps the mouse to the track, so dragging past either end pins the value to min or max.
		if (x < left) {
			x = left;
		}
		if (x > right) {
			x = right;
		}
		float percent = (x - left) / diff;
		double min = save.getNumberVal(save.min);
		double max = save.getNumberVal(save.max);
		double numDiff = max - min;
		numDiff *= percent;
		if (save.value instanceof Float || save.value instanceof Double) {
			double val = min + numDiff;
			if(Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)){
				val = Math.round(val);
			}
			else{
				// Rounds to two decimals; for a Float save with min 0 and max 1, a third of the
				// way gives 0.33, or 0 with Shift held.
				val = Math.round(val * 100d) / 100d;
			}
			if (val < min) {
				val = min;
			} else if (val > max) {
				val = max;
			}
			if (save.value instanceof Float) {
				save.setNumber((float) val);
			}
			else {
				save.setNumber(val);
			}
			circle.x = getX() - (circle.width / 2);
			return;
		}
		// Integral values are floored, so min 0, max 10 at 57% gives 5; the clamp keeps rounding
		// from leaving the range.
		long val = (long) Math.floor(min + numDiff);
		if (val < min) {
			val = (long) min;
		} else if (val > max) {
			val = (long) max;
		}
		if (save.value instanceof Byte) {
			save.setNumber((byte) val);
		}
		else if (save.value instanceof Short) {
			save.setNumber((short) val);
		}
		else if (save.value instanceof Integer) {
			save.setNumber((int) val);
		}
		else if (save.value instanceof Long) {
			save.setNumber(val);
		}
		circle.x = getX() - (circle.width / 2);
	}
	private boolean dragging = false;
	@Override
	protected void render(int mouseX, int mouseY, float partialTicks) {
		if (dragging && Mouse.isButtonDown(0)) {
			changeNumber();
		}
		else {
			dragging = false;
		}
		circle.y = region.getCenter().y - (region.height / 4) - 2.5f;
		// The label is refreshed from the save every frame, so changes made elsewhere also show.
		label.setText(save.value + "");
		GuiShader shader = GuiShader.perfectRoundedQuad;
		GuiShader.disableTexture();
		shader.begin();
		EnumShaderUniform.FEATHER.setUniform(shader, 0.8f);
		Tessellator tess = Tessellator.func_178181_a();
		WorldRenderer wr = tess.func_178180_c();
		wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
		// The track is a half-transparent grey band a quarter of the region's height tall, centred
		// vertically (centre ± height/8).
		EnumShaderUniform.AREA.setUniform(shader, region.getLeft(), Display.getHeight() - (region.getCenter().y - (region.height / 8)), region.getRight(), Display.getHeight() - (region.getCenter().y + (region.height / 8)));
		EnumShaderUniform.COLOR.setUniform(shader, 0.5f, 0.5f, 0.5f, 0.5f);
		region.wrPos(wr);
		tess.func_78381_a();
		EnumShaderUniform.AREA.setUniform(shader, circle.getLeft(), Display.getHeight() - circle.getTop(), circle.getRight(), Display.getHeight() - circle.getBottom());
		// The handle turns from grey to white while hovered or dragged.
		if (!circle.isOver(CustomGui.mouseX, CustomGui.mouseY) && !dragging) {
			EnumShaderUniform.COLOR.setUniform(shader, 0.7f, 0.7f, 0.7f, 1f);
		}
		else {
			EnumShaderUniform.COLOR.setUniform(shader, 1f, 1f, 1f, 1f);
		}
		wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
		// The handle quad extends 2 units past each side of the circle region, while the shader's
		// AREA uses the circle's own bounds.
		wr.func_181662_b(circle.getLeft() - 2, circle.getTop(), 0.0D).func_181675_d();
		wr.func_181662_b(circle.getLeft() - 2, circle.getBottom(), 0.0D).func_181675_d();
		wr.func_181662_b(circle.getRight() + 2, circle.getBottom(), 0.0D).func_181675_d();
		wr.func_181662_b(circle.getRight() + 2, circle.getTop(), 0.0D).func_181675_d();
		tess.func_78381_a();
		shader.end();
		GuiShader.enableTexture();
	}
}

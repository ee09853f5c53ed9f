/*
 * Shows a module's colour as a round swatch and, on a left click, opens a popup of three pinned
 * children: a vertical hue slider, a square that blends the hue toward white across and toward
 * black down, and an alpha slider. The children read the colour through the parent's getColor and
 * write it through setColor, and they share the parent's hue field: the hue slider sets it and the
 * square reads it to build its colour. IntComp keeps the colour in an int field of the module,
 * reached by reflection, and create builds one for int or Integer fields. While the left button is
 * held over a slider or the square, each of its render calls updates the colour.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.util.Vec4f;

import gui.CustomGui;
import gui.effects.PinEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.MouseReleaseListener;
import gui.regions.GuiRegion;
import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;

import java.awt.Color;
import java.lang.reflect.Field;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class ColorPickerComponent<T extends OrbitModule> extends Component{
	final VerticalScroll scroll;
	final T instance;
	/**
	 * Decides what the click listener does: while false, a valid left click opens the popup; while
	 * true, any click it receives closes it.
	 */
	boolean pickerEnabled = false;
	/**
	 * Hue in the 0..1 range used by java.awt.Color. It is set from the current colour by IntComp's
	 * constructor and by RGBSlider's constructor, changed by RGBSlider.setHue, and read by Picker
	 * for its base colour.
	 */
	float hue;
	RGBSlider rgbSlider;
	AlphaSlider alphaSlider;
	Picker picker;
	private ColorPickerComponent(GuiRegion region, T instance, VerticalScroll scroll) {
		super(region);
		this.instance = instance;
		addListener(new ClickEventListener(component -> {
			// A valid click while closed is consumed whatever the button, but only button 0 (left)
			// opens the popup.
			if(MouseWrapper.validClick(component) && !pickerEnabled){
				if(Mouse.getEventButton() == 0) {
					addPicker();
				}
				return true;
			}
			else if(pickerEnabled){
				removePicker();
				return true;
			}
			return false;
		}));
		this.scroll = scroll;
	}
	
	public abstract int getColor();
	public abstract void setColor(int color);
	
	public void addPicker() {
		pickerEnabled = true;
		// Places the hue column 20 units right of the swatch and shifted up so that, once it is
		// 100 tall, its bottom is at y + 2 * height; for a swatch 10 tall at y = 50 the column
		// spans 30 to 130.
		GuiRegion rgbGr = region.offset(region.width + 20, (-100 + region.height * 2));
		rgbGr.width = 15;
		rgbGr.height = 100;
		rgbSlider = new RGBSlider(rgbGr, (ColorPickerComponent<OrbitModule>) (ColorPickerComponent) this);
		GuiRegion pickerGr = rgbGr.offset(rgbGr.width + 10, 0);
		// The square inherits the column's height of 100 through offset, so this makes it 100 by
		// 100.
		pickerGr.width = pickerGr.height;
		picker = new Picker(pickerGr, (ColorPickerComponent<OrbitModule>) (ColorPickerComponent) this);
		// The alpha slider follows 10 units right of the square, with the same top and height but
		// only 12 wide.
		GuiRegion alphaSliderGr = pickerGr.offset(pickerGr.width + 10, 0);
		alphaSliderGr.width = 12;
		alphaSlider = new AlphaSlider(alphaSliderGr, (ColorPickerComponent<OrbitModule>) (ColorPickerComponent) this);
		// The three parts become children, and each gets a PinEffect tied to this component;
		// removePicker clears both lists together.
		addChildren(rgbSlider, picker, alphaSlider);
		addEffect(new PinEffect(this, rgbSlider));
		addEffect(new PinEffect(this, picker));
		addEffect(new PinEffect(this, alphaSlider));
	}
	public void removePicker(){
		pickerEnabled = false;
		// Removes all children and effects, which are only the three popup parts and their pins;
		// pickerEnabled decides what the next click does.
		children.clear();
		effects.clear();
	}
	
	/**
	 * Draws the circle shader over gr, with the outer colour forced opaque, the inner colour using
	 * the real alpha, and a radius equal to the region width. The AREA y values are taken from
	 * Display.getHeight() because OpenGL window coordinates start at the bottom edge, while
	 * GuiRegion's y grows downward.
	 */
	private static void render(GuiRegion gr, Vec4f color){
		GuiShader shader = GuiShader.circle;
		GuiShader.disableTexture();
		shader.begin();
		EnumShaderUniform.AREA.setUniform(shader, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
		EnumShaderUniform.COLOR.setUniform(shader, color.x, color.y, color.z, 1.0f);
		EnumShaderUniform.INNER_COLOR.setUniform(shader, color.x, color.y, color.z, color.w);
		EnumShaderUniform.RADIUS.setUniform(shader, gr.width);
		EnumShaderUniform.FEATHER.setUniform(shader, 0.8f);
		Tessellator tess = Tessellator.func_178181_a();
		WorldRenderer wr = tess.func_178180_c();
		// One quad covering the region, which the shader fills.
		wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
		gr.wrPos(wr);
		tess.func_78381_a();
		shader.end();
		GuiShader.enableTexture();
	}
	
	public static final class ColorSaveComp extends ColorPickerComponent<OrbitModule> {
		private ColorSaveComp(GuiRegion region, OrbitModule instance, VerticalScroll scroll) {
			super(region, instance, scroll);
		}
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
		
		}
		@Override
		public int getColor(){
			return 0;
		}
		public void setColor(int color){
		
		}
	}
	public static final class IntComp extends ColorPickerComponent<OrbitModule> {
		private final Field field;
		private IntComp(GuiRegion region, OrbitModule instance, Field field, VerticalScroll scroll) {
			super(region, instance, scroll);
			this.field = field;
			// Seeds the shared hue from the stored colour before any popup exists. RGBtoHSB
			// returns hue at index 0, so 0xFF00FF00 (pure green) gives 1/3.
			int color = getColor();
			hue = Color.RGBtoHSB(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, null)[0];
		}
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			try {
				field.setAccessible(true);
				// The int is packed as ARGB, with alpha in bits 24-31; 0x80FF0000 gives a ≈ 0.502,
				// r = 1 and g = b = 0.
				int color = (int) field.get(instance);
				float a = (color >> 24 & 0xFF) / 255f;
				float r = (color >> 16 & 0xFF) / 255f;
				float g = (color >> 8 & 0xFF) / 255f;
				float b = (color & 0xFF) / 255f;
				Vec4f vec4 = new Vec4f(r, g, b, a);
				ColorPickerComponent.render(region, vec4);
			}catch(Throwable err){
				err.printStackTrace();
			}
		}
		@Override
		public int getColor(){
			try {
				field.setAccessible(true);
				return (int) field.get(instance);
			}catch(Throwable err){
				// Wraps reflection failures as unchecked, so the sliders and the square can call
				// it without handling checked exceptions.
				throw new RuntimeException(err);
			}
		}
		public void setColor(int color){
			try {
				field.setAccessible(true);
				field.set(instance, color);
			}catch(Throwable err){
				err.printStackTrace();
				throw new RuntimeException(err);
			}
		}
	}
	
	/**
	 * Only int and Integer fields are accepted; any other field type throws at creation time, not
	 * later during rendering.
	 */
	public static <T extends OrbitModule> ColorPickerComponent<T> create(GuiRegion gr, T instance, Field field, VerticalScroll scroll){
		Class<?> type = field.getType();
		if(type == int.class || type == Integer.class){
			return (ColorPickerComponent<T>) (ColorPickerComponent) new IntComp(gr, instance, field, scroll);
		}else{
			throw new RuntimeException("invalid field type");
		}
	}
	
	/**
	 * Base class for the popup parts: it routes click and release events to the subclass hooks and
	 * holds the owning picker, which is the colour source they all share.
	 */
	public static abstract class ColorPickerEnabledComponent extends Component {
		protected final ColorPickerComponent<OrbitModule> parent;
		public ColorPickerEnabledComponent(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
			super(region);
			this.parent = parent;
			addListener(new ClickEventListener(this::onClick));
			addListener(new MouseReleaseListener(this::onRelease));
		}
		protected abstract boolean onRelease(Component component);
		protected abstract boolean onClick(Component component);
	}
	
	
	public static final class AlphaSlider extends ColorPickerEnabledComponent {
		boolean dragging = false;
		float lastVal;
		LabelComponent percentText;
		public AlphaSlider(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
			super(region, parent);
			// The percentage label sits 10 units right of the slider. It is pinned but not added
			// as a child, so it is drawn from this render method.
			GuiRegion gr = this.region.offset(this.region.width + 10, 0);
			gr.width = 100;
			// Turns the stored alpha into the starting label: alpha 0x80 = 128 gives 0.502, which
			// shows as "50".
			float percnt = (parent.getColor() >> 24 & 0xFF) / 255f;
			int num = Math.round(percnt * 100);
			lastVal = percnt;
			percentText = new LabelComponent(gr, num + "")
				.setFontAndSize(GuiFont.ROBOTO, 18)
				.setHorizontalAlignment(TextAlignment.Horizontal.LEFT)
				.setVerticalAlignment(TextAlignment.Vertical.CENTER);
			addEffect(new PinEffect(this, percentText));
		}
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			int color = parent.getColor();
			float a = (color >> 24 & 0xFF) / 255f;
			// While held over the bar, the mouse y is mapped so that top = 1 and bottom = 0, then
			// clamped to 0.01..1. Example: top 200, height 100, mouse at 275 gives 0.25, which
			// shows "25" and stores alpha (int)(63.75) = 63.
			if(Mouse.isButtonDown(0) && isMouseOver()){
				float y = CustomGui.mouseY;
				float percent = 1 - (y - region.getTop()) / region.height;
				float minLimit = 0.01F;
				if(percent < minLimit){
					percent = minLimit;
				}
				else if(percent > 1){
					percent = 1;
				}
				// The label text is only replaced when the value actually moves.
				if(percent != lastVal){
					lastVal = percent;
					int num = Math.round(lastVal * 100);
					percentText.setText(num + "");
				}
				int alpha = (int) (percent * 255);
				int r = color >> 16 & 0xFF;
				int g = color >> 8 & 0xFF;
				int b = color & 0xFF;
				// Keeps the RGB bytes and replaces only the alpha byte.
				int newColor = alpha << 24 | r << 16 | g << 8 | b;
				parent.setColor(newColor);
			}
			percentText.render(mouseX, mouseY, partialTicks);
			float Y = region.getTop();
			float height = region.height;
			float wid = region.width;
			float X = region.getCenter().x;
			// The drawn strip is a third of the slider width, centred on it: x = centre - width/6,
			// width = width/3, so a width of 12 gives a 4-unit strip.
			GuiRegion gr = region.offset(0, 0);
			gr.x = X - wid / 6;
			gr.width = wid/3;
			GuiShader shader = GuiShader.alphaShader;
			GuiShader.disableTexture();
			shader.begin();
			EnumShaderUniform.AREA.setUniform(shader, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
			Tessellator tess = Tessellator.func_178181_a();
			WorldRenderer wr = tess.func_178180_c();
			wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
			gr.wrPos(wr);
			tess.func_78381_a();
			shader.end();
			GuiShader.enableTexture();
			
			// A 3-unit white marker is placed at top + height * (1 - a), using the alpha read at
			// the start of this frame, so full alpha sits at the top.
			Y = region.getTop() + height * (1 - a);
			gr = new GuiRegion(region.x, Y, region.width, 3f);
			GuiShader shader1 = GuiShader.perfectRoundedQuad;
			GuiShader.disableTexture();
			shader1.begin();
			EnumShaderUniform.AREA.setUniform(shader1, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
			EnumShaderUniform.COLOR.setUniform(shader1, 1, 1, 1, 1.0f);
			EnumShaderUniform.FEATHER.setUniform(shader1, 0.8f);
			Tessellator tess1 = Tessellator.func_178181_a();
			WorldRenderer wr1 = tess1.func_178180_c();
			wr1.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
			gr.wrPos(wr1);
			tess1.func_78381_a();
			shader1.end();
			GuiShader.enableTexture();
		}
		@Override
		protected boolean onRelease(Component component) {
			if(Mouse.getEventButton() == 0){
				dragging = false;
			}
			return false;
		}
		@Override
		protected boolean onClick(Component component) {
			if(Mouse.getEventButton() == 0){
				// A left press counts as dragging only if MouseWrapper accepts the click; any
				// accepted click is consumed, whatever the button.
				dragging = MouseWrapper.validClick(component);
				if(dragging) {
					return true;
				}
			}
			if(MouseWrapper.validClick(component)){
				return true;
			}
			return false;
		}
	}
	
	public static final class Picker extends ColorPickerEnabledComponent {
		/**
		 * Mouse position used by setColor, starting at the square's top-left corner, which maps to
		 * the pure hue colour.
		 */
		float regionMouseX, regionMouseY;
		public Picker(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
			super(region, parent);
			regionMouseX = region.x;
			regionMouseY = region.y;
		}
		@Override
		protected boolean onRelease(Component component) {
			if(Mouse.getEventButton() == 0){
				dragging = false;
			}
			return false;
		}
		private boolean dragging = false;
		@Override
		protected boolean onClick(Component component) {
			if(Mouse.getEventButton() == 0){
				dragging = MouseWrapper.validClick(component);
				if(dragging) {
					// The colour is applied on the press itself as well as on each held frame in
					// render.
					setColor();
					return true;
				}
			}
			if(MouseWrapper.validClick(component)){
				return true;
			}
			return false;
		}
		/**
		 * Interpolates across from the pure hue to white, then scales down toward black. Example:
		 * hue 0 gives red (1,0,0); at 0.5 across this becomes (1,0.5,0.5), and at 0.25 down it is
		 * scaled by 0.75 to (0.75,0.375,0.375), stored as bytes 191, 95, 95 with the old alpha
		 * kept.
		 */
		void setColor(){
			int alp = 0xFF & (parent.getColor() >> 24);
			float hue = parent.hue;
			// The mask drops the 0xFF alpha byte that HSBtoRGB always sets.
			int left = (Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF);
			float leftR = (left >> 16 & 0xFF) / 255f;
			float leftG = (left >> 8 & 0xFF) / 255f;
			float leftB = (left & 0xFF) / 255f;
			float rightR = 1, rightG = 1, rightB = 1;
			float diff = region.width;
			float percent = (regionMouseX - region.getLeft()) / diff;
			float changeR = leftR - rightR;
			float changeG = leftG - rightG;
			float changeB = leftB - rightB;
			float newR = leftR - changeR * percent;
			float newG = leftG - changeG * percent;
			float newB = leftB - changeB * percent;
			diff = region.height;
			percent = (regionMouseY - region.getTop()) / diff;
			newR -= newR * percent;
			newG -= newG * percent;
			newB -= newB * percent;
			int r = (int) (newR * 255f);
			int g = (int) (newG * 255f);
			int b = (int) (newB * 255f);
			int a = alp << 24;
			int col = a | r << 16 | g << 8 | b;
			parent.setColor(col);
		}
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			regionMouseX = Math.max(region.getLeft(), CustomGui.mouseX);
			regionMouseX = Math.min(region.getRight(), CustomGui.mouseX);
			regionMouseY = Math.max(region.getTop(), CustomGui.mouseY);
			regionMouseY = Math.min(region.getBottom(), CustomGui.mouseY);
			// Each frame the button is held over the square, the colour is taken again from the
			// current mouse position.
			if(Mouse.isButtonDown(0) && isMouseOver()){
				setColor();
			}
			GuiShader shader = GuiShader.colorPickerQuad;
			GuiShader.disableTexture();
			shader.begin();
			// The shader gets only the pure hue colour, at full saturation and brightness.
			int col = Color.HSBtoRGB(parent.hue, 1f, 1f);
			float r = (col >> 16 & 0xFF) / 255f;
			float g = (col >> 8 & 0xFF) / 255f;
			float b = (col & 0xFF) / 255f;
			EnumShaderUniform.AREA.setUniform(shader, region.getLeft(), Display.getHeight() - region.getTop(), region.getRight(), Display.getHeight() - region.getBottom());
			EnumShaderUniform.COLOR.setUniform(shader, r, g, b);
			EnumShaderUniform.FEATHER.setUniform(shader, 0.8f);
			EnumShaderUniform.CURVE.setUniform(shader, 4);
			Tessellator tess = Tessellator.func_178181_a();
			WorldRenderer wr = tess.func_178180_c();
			wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
			region.wrPos(wr);
			tess.func_78381_a();
			shader.end();
			GuiShader.enableTexture();
		}
	}
	
	public static final class RGBSlider extends ColorPickerEnabledComponent {
		public RGBSlider(GuiRegion region, ColorPickerComponent<OrbitModule> parent) {
			super(region, parent);
			float[] hsb = new float[3];
			int color = parent.getColor();
			int r = 0xFF & color >> 16;
			int g = 0xFF & color >> 8;
			int b = 0xFF & color;
			Color.RGBtoHSB(r, g, b, hsb);
			// Sets the shared hue again from the current colour each time the popup opens.
			this.parent.hue = hsb[0];
		}
		@Override
		protected boolean onRelease(Component component) {
			if(Mouse.getEventButton() == 0){
				dragging = false;
			}
			return false;
		}
		private boolean dragging = false;
		@Override
		protected boolean onClick(Component component) {
			if(Mouse.getEventButton() == 0){
				// A left press over the slider starts a drag and sets the hue at once; any other
				// left event, such as a release or a press elsewhere, ends the drag.
				if(Mouse.getEventButtonState() && component.isMouseOver()) {
					dragging = true;
					setHue();
				}
				else{
					dragging = false;
				}
			}
			if(MouseWrapper.validClick(component)){
				return true;
			}
			return false;
		}
		/**
		 * Ignores the top 1/20 of the bar and maps the rest linearly onto 0..1, then clamps. Since
		 * w * 6 equals selectorWidth, with y = 0 and height 100 the mapped span runs from 5 to
		 * 100, so a mouse at 52.5 gives hue 0.5.
		 */
		private void setHue(){
			int mY = CustomGui.mouseY;
			float startSelector = region.y + region.height / 20;
			float selectorWidth = region.height - (region.height / 20);
			float w = selectorWidth / 6;
			float hue = (mY - startSelector) / (w * 6);
			if (hue > 1) {
				hue = 1;
			} else if (hue < 0) {
				hue = 0;
			}
			parent.hue = hue;
		}
		@Override
		protected void render(int mouseX, int mouseY, float partialTicks) {
			if(Mouse.isButtonDown(0) && isMouseOver()){
				setHue();
			}
			GuiShader shader = GuiShader.verticalRGBSlider;
			GuiShader.disableTexture();
			shader.begin();
			EnumShaderUniform.AREA.setUniform(shader, region.getLeft(), Display.getHeight() - region.getTop(), region.getRight(), Display.getHeight() - region.getBottom());
			Tessellator tess = Tessellator.func_178181_a();
			WorldRenderer wr = tess.func_178180_c();
			wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
			region.wrPos(wr);
			tess.func_78381_a();
			shader.end();
			GuiShader.enableTexture();
			
			// Places the marker with the inverse of setHue's mapping, so it sits where a click
			// would produce the current hue.
			float Y = region.getTop() + region.height / 20 + (region.height - region.height / 20) * parent.hue;
			GuiRegion gr = new GuiRegion(region.x, Y, region.width, 3f);
			GuiShader shader1 = GuiShader.perfectRoundedQuad;
			GuiShader.disableTexture();
			shader1.begin();
			EnumShaderUniform.AREA.setUniform(shader1, gr.getLeft(), Display.getHeight() - gr.getTop(), gr.getRight(), Display.getHeight() - gr.getBottom());
			EnumShaderUniform.COLOR.setUniform(shader1, 1, 1, 1, 1.0f);
			EnumShaderUniform.FEATHER.setUniform(shader1, 0.8f);
			Tessellator tess1 = Tessellator.func_178181_a();
			WorldRenderer wr1 = tess1.func_178180_c();
			wr1.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
			gr.wrPos(wr1);
			tess1.func_78381_a();
			shader1.end();
			GuiShader.enableTexture();
		}
	}
}

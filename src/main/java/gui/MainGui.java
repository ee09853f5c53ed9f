/*
 * Main menu screen. A background, a tab bar, a player preview and a cosmetics button live in one
 * list, followed by the components of the chosen page. Each time init runs, the pages are rebuilt
 * and everything is laid out again around the window centre. selectedPage is static, so the last
 * chosen page shows when the menu opens again. Clicks on the tabs or the button only change
 * selectedPage, and getComponents picks up the new page on its next call. Closing the menu saves
 * all modules in a submitted job.
 */
package gui;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import gui.annotations.OrbitCustomUI;
import gui.components.AreaComponent;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.PlayerComponent;
import gui.components.Texture;
import gui.effects.ScalingEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.HoverEventListener;
import gui.pages.EnumPage;
import gui.pages.GuiPage;
import gui.pages.GuiPageCosmetics;
import gui.pages.GuiPageMods;
import gui.pages.GuiPageSettings;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;
import gui.util.Vec2f;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Supplier;

import org.lwjgl.input.Mouse;

@OrbitCustomUI(name = "Main Gui")
public final class MainGui extends CustomGui {
	
	private final LinkedList<Component> components = new LinkedList<>();
	private final Map<EnumPage, GuiPage> pages = new LinkedHashMap<>();
	
	/**
	 * Shared by every instance and read by shouldRotatePlayer; it starts as MODS.
	 */
	private static EnumPage selectedPage = EnumPage.MODS;
	
	@SuppressWarnings("unchecked")
	private LinkedList<Component>[] getComponentsLists(LinkedList<Component>... lists){
        return lists;
    }

    @Override
    protected LinkedList<Component>[] getComponents() {
        // Page components come second, so they are drawn over the fixed components, and their
        // click and scroll listeners are offered events before them.
        return getComponentsLists(components, pages.get(selectedPage).getComponents());
    }
    
    /**
     * Evaluated on each call, so the player preview rotates only while the cosmetics page is
     * chosen.
     */
    public static final Supplier<Boolean> shouldRotatePlayer = () -> selectedPage == EnumPage.COSMETICS;
    
    private void initializePages() {
        pages.clear();
		pages.put(EnumPage.MODS, new GuiPageMods());
		pages.put(EnumPage.SETTINGS, new GuiPageSettings());
	    pages.put(EnumPage.COSMETICS, new GuiPageCosmetics());
        pages.values().forEach(GuiPage::init);
    }
    
    /**
     * Set at construction and recomputed in init, so a window resized between openings is laid out
     * around the new centre.
     */
    Vec2f center = this.getCenter();
    
    @Override
    protected void init() {
    	this.components.clear();
    	this.initializePages();
    	this.center = this.getCenter();
    	this.createCenter();
    }
    
    private void createCenter() {
		// The background is 1226 x 766, centred on the window and then shifted up by half of
		// topOffset (45 px).
		final float width = 1226, height = 766, topOffset = 90;
		
		GuiRegion region = new GuiRegion(
			this.center.x - width / 2,
			this.center.y - height / 2 - (topOffset / 2),
			width,
			height
		);
		
		this.components.add(new Texture(region, EnumResource.GUI_BACKGROUND));
		
		GuiRegion centerAreaRegion = new GuiRegion(
			this.center.x - 100,
			this.center.y - 250,
			580,
			38
		);
		
		AreaComponent centerArea = new AreaComponent(centerAreaRegion);
		this.components.add(centerArea);
		
		final float spacing = 9;
		float x = centerAreaRegion.x;
		
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		final int fontSize = 20;
		 
        // One tab per page in map order, MODS then SETTINGS; COSMETICS gets no tab and is reached
        // through the icon below the player.
        for(Map.Entry<EnumPage, GuiPage> entry : this.pages.entrySet()) {
        	EnumPage page = entry.getKey();
        	
        	if(page == EnumPage.COSMETICS) {
        		continue;
        	}
        	
        	final String name = page.toString().toUpperCase();
        	// Width is measured at fontSize + 4 and then spacing is added. E.g. a name measuring
        	// 60 px gives a 69 px tab, and the next tab starts 70 px further right.
        	int fontWid = font.getStringWidth(fontSize + 4, name);
        	
        	GuiRegion areaRegion = new GuiRegion(x, centerAreaRegion.y, fontWid + spacing, centerAreaRegion.height);
        	AreaComponent areaComponent = new AreaComponent(areaRegion);
        	
        	LabelComponent pageLabel = new LabelComponent(areaRegion, name).setFontAndSize(font, fontSize);
        	pageLabel.addEffect(new ScalingEffect(pageLabel, -1));
        	
        	pageLabel.addListener(new HoverEventListener(comp -> {
        		((LabelComponent) comp).fontSize = fontSize + 2;
        	}, comp -> {
        		((LabelComponent) comp).fontSize = fontSize;
        	}));

        	pageLabel.addListener(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    // Returning true consumes the click, so click listeners of components earlier
                    // in the lists are skipped.
                    selectedPage = page;
                    return true;
                }

                return false;
            }));
        	
            this.components.add(areaComponent);
            this.components.add(pageLabel);
        	
        	x += areaRegion.width;
        	
        	x += 1;
        }
        
		// The player preview sits 400 px left of and 250 px below the tab bar, and the cosmetics
		// icon is centred beneath it, 30 px below its bottom.
		GuiRegion playerRegion = new GuiRegion(
			centerAreaRegion.x - 400,
			centerAreaRegion.y + 250,
			100, 100
		);
		
		AreaComponent playerArea = new AreaComponent(playerRegion);
		this.components.add(playerArea);
		
		PlayerComponent playerComponent = new PlayerComponent(playerRegion, 140, MainGui.shouldRotatePlayer);
		this.components.add(playerComponent);
		
		Vec2f center = playerRegion.getCenter();
		float iconX = center.getX();
		float y = playerRegion.getBottom() + 30;
		iconX -= EnumResource.COSMETIC_BUTTON.iconWidth / 2f;
		
		GuiRegion iconRegion = new GuiRegion(
			iconX,
			y,
			EnumResource.COSMETIC_BUTTON.iconWidth,
			EnumResource.COSMETIC_BUTTON.iconHeight
		);
		
		Texture texture = new Texture(iconRegion, EnumResource.COSMETIC_BUTTON).setColor(1, 1, 1, 0.75F);
		
		texture.addEffect(new ScalingEffect(texture, 4));
		
		texture.addListener(new HoverEventListener(comp -> texture.setColor(1, 1, 1, 1), comp -> {
			texture.setColor(1, 1, 1, 0.75F);
		}));
		
		texture.addListener(new ClickEventListener(component -> {
            if (MouseWrapper.validClick(component)) {
                // Only the left button switches page, but any click that passes validClick returns
                // true and is consumed.
                if(Mouse.getEventButton() == 0) {
                	selectedPage = EnumPage.COSMETICS;
                }
                
                return true;
            }

            return false;
        }));
		
		this.components.add(texture);
    }
    
    @Override
	public void func_146281_b() {
		// super turns key repeat back off before the save job is submitted.
		super.func_146281_b();
		OrbitAPI.get().submitJob(() -> {
			Manager.getManager(ModuleManager.class).saveAllModules();
			return true;
		}, (t) -> {
		});
	}
}

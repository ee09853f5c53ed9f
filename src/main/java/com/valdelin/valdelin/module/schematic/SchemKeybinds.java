/*
 * Connects configured keys to schematic actions. For each KeyBindManager key event, onKeyBind
 * compares the event's key code with every stored binding and runs each action that matches. The
 * actions open the load, save or control screens, step or toggle the shown layer, toggle rendering
 * or the printer, or move the schematic to the player. Actions that touch the schematic read the
 * shared ClientProxy.schematic, do nothing when it is null, and refresh RenderSchematic
 * afterwards. After the bindings, handlePickBlock reads the pick-block key on its own and lets
 * pickBlock decide whether the key is passed back to normal handling.
 */
package com.valdelin.valdelin.module.schematic;

import LORVANIA.SchemGui;

import com.github.galroren.schematica.client.gui.control.GuiSchematicControl;
import com.github.galroren.schematica.client.gui.save.GuiSchematicSave;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.github.galroren.schematica.reference.Reference;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.orbitloader.OrbitLoader;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Keyboard;

@ModInfo(fileName = "schemKeybinds")
public class SchemKeybinds extends OrbitModule implements AutoEventBus {
	
	/**
	 * Each KeyBindSave holds a key code in keyBind, which onKeyBind compares against the event.
	 * The three bindings given a Keyboard constant start on a numpad key; the rest are built with
	 * no argument.
	 */
	@ConfigProperty(settingName = "Load Schematic")
	private KeyBindSave keybindLoad = new KeyBindSave(Keyboard.KEY_DIVIDE);
	
	@ConfigProperty(settingName = "Control Schematic")
	private KeyBindSave keybindControl = new KeyBindSave(Keyboard.KEY_SUBTRACT);
	
	@ConfigProperty(settingName = "Move Schem Here")
	private KeyBindSave keybindMoveHere = new KeyBindSave();
	
	@ConfigProperty(settingName = "Increase Layer")
	private KeyBindSave keybindIncLayer = new KeyBindSave();
	
	@ConfigProperty(settingName = "Decrease Layer")
	private KeyBindSave keybindDecLayer = new KeyBindSave();
	
	@ConfigProperty(settingName = "Save Schematic")
	private KeyBindSave keyBindSave = new KeyBindSave(Keyboard.KEY_MULTIPLY);
	
	@ConfigProperty(settingName = "Toggle Layers")
	private KeyBindSave keybindToggleLayers = new KeyBindSave();
	
	@ConfigProperty(settingName = "Toggle Printer")
	private KeyBindSave keybindTogglePrinter = new KeyBindSave();
	
	@ConfigProperty(settingName = "Toggle Rendering")
	private KeyBindSave keybindToggleRender = new KeyBindSave();

	@SubscribeEvent
	public void onKeyBind(KeyBindManager.KeyBindEvent event) {
		// The checks are separate ifs rather than else-ifs. If two bindings hold the same code,
		// every matching action runs, in the order written.
		int keyCode = event.keyCode;
		
		// When OrbitLoader.devEnvironment is set, this screen also opens whenever the equals key
		// is held during any key event, whatever key fired. The save and control screens below
		// follow the same rule with backslash and minus.
		if (this.keybindLoad.keyBind == keyCode || (OrbitLoader.devEnvironment && Keyboard.isKeyDown(Keyboard.KEY_EQUALS))) {
			this.minecraft.func_147108_a(new SchemGui());
		}
		if (this.keyBindSave.keyBind == keyCode || (OrbitLoader.devEnvironment && Keyboard.isKeyDown(Keyboard.KEY_BACKSLASH))) {
            // The save and control screens are given this.minecraft.field_71462_r in their
            // constructors, while the load screen is built with no argument.
            this.minecraft.func_147108_a(new GuiSchematicSave(this.minecraft.field_71462_r));
        }
        if (this.keybindControl.keyBind == keyCode || (OrbitLoader.devEnvironment && Keyboard.isKeyDown(Keyboard.KEY_MINUS))) {
            this.minecraft.func_147108_a(new GuiSchematicControl(this.minecraft.field_71462_r));
        }
        if (this.keybindIncLayer.keyBind == keyCode) {
            SchematicWorld schematic = ClientProxy.schematic;
            // Stepping acts only while a layer is being shown; with layers off or no schematic
            // loaded, the key does nothing.
            if (schematic != null && schematic.isRenderingLayer) {
                // The next layer is passed together with the bounds 0 and func_72800_K() - 1. The
                // decrease binding below uses the same bounds with a step of -1.
                schematic.renderingLayer = MathHelper.func_76125_a(schematic.renderingLayer + 1, 0, schematic.func_72800_K() - 1);
                RenderSchematic.INSTANCE.refresh();
            }
        }
        if (this.keybindDecLayer.keyBind == keyCode) {
            SchematicWorld schematic = ClientProxy.schematic;
            if (schematic != null && schematic.isRenderingLayer) {
                schematic.renderingLayer = MathHelper.func_76125_a(schematic.renderingLayer - 1, 0, schematic.func_72800_K() - 1);
                RenderSchematic.INSTANCE.refresh();
            }
        }
        if (this.keybindToggleLayers.keyBind == keyCode) {
            SchematicWorld schematic = ClientProxy.schematic;
            if (schematic != null) {
                schematic.isRenderingLayer = !schematic.isRenderingLayer;
                RenderSchematic.INSTANCE.refresh();
            }
        }
        if (this.keybindToggleRender.keyBind == keyCode) {
            SchematicWorld schematic = ClientProxy.schematic;
            if (schematic != null) {
                schematic.isRendering = !schematic.isRendering;
                RenderSchematic.INSTANCE.refresh();
            }
        }
        if (this.keybindTogglePrinter.keyBind == keyCode) {
            // The printer is toggled only when a schematic is loaded. The state returned by
            // togglePrinting picks which on/off key is translated into the chat message.
            if (ClientProxy.schematic != null) {
                boolean printing = SchematicPrinter.INSTANCE.togglePrinting();
                this.minecraft.field_71439_g.func_146105_b(new ChatComponentTranslation("schematica.message.togglePrinter", I18n.func_135052_a(printing ? "schematica.gui.on" : "schematica.gui.off")));
            }
        }
        if (this.keybindMoveHere.keyBind == keyCode) {
            SchematicWorld schematic = ClientProxy.schematic;
            if (schematic != null) {
                ClientProxy.moveSchematicToPlayer(schematic);
                RenderSchematic.INSTANCE.refresh();
            }
        }
        // Runs after every key event, whichever binding matched, because it reads the pick-block
        // key's own state rather than the event's key code.
        handlePickBlock();
	}
	
	/**
	 * revert starts true, so with no schematic, or one that is not rendering, the key's code is
	 * passed back through KeyBinding.func_74507_a. Only a false result from pickBlock stops that.
	 * Any exception is logged through Reference.logger and not rethrown.
	 */
	private void handlePickBlock() {
        KeyBinding keyPickBlock = this.minecraft.field_71474_y.field_74322_I;
        if (keyPickBlock.func_151468_f()) {
            try {
                boolean revert = true;
                SchematicWorld schematic = ClientProxy.schematic;
                if (schematic != null && schematic.isRendering) {
                    revert = pickBlock(schematic, ClientProxy.movingObjectPosition);
                }
                if (revert) {
                    KeyBinding.func_74507_a(keyPickBlock.func_151463_i());
                }
            } catch (Exception e) {
                Reference.logger.error("Could not pick block!", e);
            }
        }
    }
	
	/**
	 * Returns true when the game's own handling should go ahead. That happens when the schematic
	 * ray missed, or when the game's ray in field_71476_x hits a block whose position, offset
	 * through func_177973_b by schematic.position, equals the schematic hit's block. Otherwise
	 * ForgeHooks.onPickBlock runs against the schematic world, and a false result returns early.
	 */
	private boolean pickBlock(SchematicWorld schematic, MovingObjectPosition objectMouseOver) {
        boolean revert = false;
        if (objectMouseOver != null) {
            EntityPlayerSP player = this.minecraft.field_71439_g;
            if (objectMouseOver.field_72313_a == MovingObjectPosition.MovingObjectType.MISS) {
                revert = true;
            }
            MovingObjectPosition mcObjectMouseOver = this.minecraft.field_71476_x;
            if (mcObjectMouseOver != null && mcObjectMouseOver.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && mcObjectMouseOver.func_178782_a().func_177973_b(schematic.position).equals(objectMouseOver.func_178782_a())) {
                return true;
            }
            if (!ForgeHooks.onPickBlock(objectMouseOver, player, schematic)) {
                return revert;
            }
            if (player.field_71075_bZ.field_75098_d) {
                // Index of the selected hotbar entry in the container slot list: the last nine
                // entries plus field_70461_c. With 45 entries and index 2, this gives 38.
                int slot = player.field_71069_bz.field_75151_b.size() - 9 + player.field_71071_by.field_70461_c;
                this.minecraft.field_71442_b.func_78761_a(player.field_71071_by.func_70301_a(player.field_71071_by.field_70461_c), slot);
            }
        }
        return revert;
    }

	
	/**
	 * Module metadata overrides: no HUD element, no aliases, plus the name, description,
	 * descriptor and category shown for the module.
	 */
	@Override
	public HudElement<OrbitModule> getHudElement() {
		return null;
	}

	@Override
	protected String[] setAliases() {
		return new String[] {};
	}

	@Override
	public String getName() {
		return "Keybinds";
	}

	@Override
	public String getDescription() {
		return "Keybinds for schematics";
	}

	@Override
	public Object getDescriptor() {
		return "VISUAL";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.SCHEMATICA;
	}

}

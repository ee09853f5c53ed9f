/*
 * Shares schematic placements between players. share serializes the selected schematic with gson,
 * gzip-compresses the JSON and sends it with its name and block position through the socket
 * handler; download fetches a share by ID over HTTP, reverses those steps and swaps the result
 * into ClientProxy.schematic on the client thread. log records each flip or rotation as a short
 * letter-and-digit code, and onloadComplete replays such codes from argsToDoWhenLoad before
 * setting the schematic's position. The chat handler picks out placement text, checks it, and
 * posts clickable messages that run a command built from its coordinates and codes. The
 * constructor stores itself in the static INSTANCE, which getInstance returns.
 */
package com.valdelin.valdelin.module.schematic;

import com.github.galroren.schematica.api.ISchematic;
import com.github.galroren.schematica.client.printer.SchematicLiquidPrinter;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.util.FlipHelper;
import com.github.galroren.schematica.client.util.RotationHelper;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.github.galroren.schematica.world.storage.Schematic;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.module.util.ChatColor;
import com.valdelin.valdelin.util.TileEntityAdapter;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.event.ClickEvent;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "schemShare")
public class SchemShare extends OrbitModule implements AutoEventBus {
	
	/**
	 * Set by each constructor call, so getInstance returns the most recently built module.
	 * download reaches currentschem and decompress through it.
	 */
	private static transient SchemShare INSTANCE;
	
	public static SchemShare getInstance() {
		return INSTANCE;
	}
	
	public SchemShare() {
		INSTANCE = this;
		super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/schemshare.png"));
	}
	
	/**
	 * Flip and rotate codes appended by log, each a letter f or r followed by a direction digit.
	 * clearLog and onloadComplete empty it.
	 */
	public transient List<String> log = new ObjectArrayList<>();
	public transient List<String> log2 = new ObjectArrayList<>();
	public transient String currentFile = "";
	public transient String currentFile2 = "";
	/**
	 * Read by onloadComplete: entries 1 to 3 are block coordinates parsed as integers, and flip or
	 * rotate codes start at entry 4. Entry 0 is not read here.
	 */
	public transient List<String> argsToDoWhenLoad = new ObjectArrayList<>();
	public transient ExecutorService workerThread = Executors.newSingleThreadExecutor();
	/**
	 * A value of 1 makes share use ClientProxy.schematic and loadedFilename; any other value makes
	 * it use schematic2 and loadedFilename2.
	 */
	public transient int currentschem = 1;
	/**
	 * TileEntityAdapter is registered so that tile entities inside a schematic can be converted to
	 * and from JSON by share and download.
	 */
	public transient Gson gson = new GsonBuilder()
			.registerTypeAdapter(TileEntity.class, new TileEntityAdapter())
			.create();
	
	public void clearLog() {
		this.log.clear();
	}
	
	public void onloadComplete() {
		// Returns before clearing the log, so an empty list leaves everything as it is.
		if (this.argsToDoWhenLoad.size() == 0) return;
		clearLog();
		// Integer.parseInt throws NumberFormatException if a coordinate entry is not a whole
		// number, before any flip or position change is made.
		int x = Integer.parseInt(this.argsToDoWhenLoad.get(1));
		int y = Integer.parseInt(this.argsToDoWhenLoad.get(2));
		int z = Integer.parseInt(this.argsToDoWhenLoad.get(3));
		// The loop stops at the first entry that starts with neither f nor r. For entries 1 onward
		// of 10, 64, -5, f1, r5, it calls flip with NORTH, then rotate with EAST, then places the
		// schematic at 10, 64, -5.
		for (int i = 4; i < this.argsToDoWhenLoad.size() && this.argsToDoWhenLoad.size() > i; i++) {
			String flipString = this.argsToDoWhenLoad.get(i);
			ClientProxy.sendMessage(flipString);
			if (flipString.startsWith("f")) {
				if (FlipHelper.INSTANCE.flip(ClientProxy.schematic, stringtoenumfacing(flipString.substring(1)), false)) {
					RenderSchematic.INSTANCE.refresh();
					SchematicPrinter.INSTANCE.refresh();
				}
			} else if (flipString.startsWith("r")) {
				if (RotationHelper.INSTANCE.rotate(ClientProxy.schematic, stringtoenumfacing(flipString.substring(1)), false)) {
					RenderSchematic.INSTANCE.refresh();
					SchematicPrinter.INSTANCE.refresh();
				}
			} else {
				break;
			}
		}
		// The position is set only after every flip and rotation has run, and rendering is then
		// refreshed once more.
		ClientProxy.schematic.position.blockX = x;
		ClientProxy.schematic.position.blockY = y;
		ClientProxy.schematic.position.blockZ = z;
		RenderSchematic.INSTANCE.refresh();
		ClientProxy.sendMessage("&7(&9ValdeLin&7) Schematic Aligned and ready to go!");
		this.argsToDoWhenLoad.clear();
	}
	
	@SubscribeEvent
	public void clientchatevent(ClientChatReceivedEvent event) {
		String message = event.message.func_150260_c();
		// Reads text such as "{name:..., x:10, y:64, z:-5, fr:F:1,R:5}". The markers must appear
		// in the order x, y, z, fr, then the closing brace; a line without them in that order is
		// dropped without a message.
		if (message.indexOf("{name:") != -1) {
			// A marker line with no closing brace gets two warning messages instead of a command.
			if (message.indexOf("}") == -1) {
				ChatComponentText messageTobeSent = new ChatComponentText(ChatColor.translateAlternateColorCodes('&', "&7(&9ValdeLin&7) This falcun schemshare is corrupted (by falcun...) Tell the sender to not use as many flips"));
				ClientProxy.sendMessage(messageTobeSent);
				ChatComponentText messageTobeSent2 = new ChatComponentText(ChatColor.translateAlternateColorCodes('&', "&7(&9ValdeLin&7) Tell the sender to not use as many flips"));
				ClientProxy.sendMessage(messageTobeSent2);
				return;
			}
			// A missing marker also fails here. indexOf returns -1, which is smaller than the
			// previous marker's index plus its length, so the method returns.
			if (message.indexOf(", x:") == -1 || message.indexOf(", x:") + 4 > message.indexOf(", y:") || message.indexOf(", y:") + 4 > message.indexOf(", z:")
					|| message.indexOf(", z:") + 4 > message.indexOf(", fr:") || message.indexOf(", fr:") + 5 > message.indexOf("}")) return;
			String x = message.substring(message.indexOf(", x:") + 4, message.indexOf(", y:"));
			String y = message.substring(message.indexOf(", y:") + 4, message.indexOf(", z:"));
			String z = message.substring(message.indexOf(", z:") + 4, message.indexOf(", fr:"));
			// Worked example: fr text F:1,R:5 becomes f:1,r:5, then f1,r5, then the parts f1 and
			// r5. With 10, 64 and -5, the command is the prefix followed by 10 64 -5 f1 r5 and a
			// trailing space.
			String fliplogs = message.substring(message.indexOf(", fr:") + 5, message.indexOf("}"));
			fliplogs = fliplogs.toLowerCase();
			fliplogs = fliplogs.replaceAll(":", "");
			String[] arrayoflogs = fliplogs.split(",", 0);
			// Coordinates must be whole numbers, and every code part must be lowercase letters and
			// digits once trimmed; otherwise nothing is sent.
			if (!isInteger(x) || !isInteger(y) || !isInteger(z)) return;
			for (String part : arrayoflogs) {
				if (!part.trim().matches("[a-z0-9]*")) return;
			}
			String command = "/ssfalcun " + x + " " + y + " " + z + " ";
			for (String part : arrayoflogs)
				command = command + part + " ";
			// Both messages carry a click event that runs the same built command, and each gets
			// its own ChatStyle.
			ChatStyle style = new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
			ChatComponentText messageTobeSent = new ChatComponentText(ChatColor.translateAlternateColorCodes('&', "&7(&9ValdeLin&7) Falcun Schemshare Detected!"));
			messageTobeSent.func_150255_a(style);
			ClientProxy.sendMessage(messageTobeSent);
			ChatStyle style1 = new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
			ChatComponentText messageTobeSent1 = new ChatComponentText(ChatColor.translateAlternateColorCodes('&', "&7(&9ValdeLin&7) Click to move Schematic"));
			messageTobeSent1.func_150255_a(style1);
			ClientProxy.sendMessage(messageTobeSent1);
		}
	}
	
	public void share() {
		// Runs on a new thread for each call. The schematic becomes a JSON tree, that JSON text is
		// gzip-compressed, and the byte array is added back as a JSON value. The file name without
		// .schematic and the block position are added alongside it.
		new Thread(() -> {
			SchematicWorld schematicWorld = (this.currentschem == 1) ? ClientProxy.schematic : ClientProxy.schematic2;
			JsonObject values = new JsonObject();
			JsonElement schematic = this.gson.toJsonTree(schematicWorld.getSchematic());
			byte[] compressed = compress(this.gson.toJson(schematic));
			values.add("schematic", this.gson.toJsonTree(compressed));
			values.addProperty("schemName", (this.currentschem == 1) ? ClientProxy.loadedFilename.replace(".schematic", "") : ClientProxy.loadedFilename2.replace(".schematic", ""));
			values.addProperty("x", schematicWorld.position.func_177958_n());
			values.addProperty("y", schematicWorld.position.func_177956_o());
			values.addProperty("z", schematicWorld.position.func_177952_p());
			Orbit.get().getSocketHandler().send("uploadSchemShare", values);
			Thread.yield();
		}).start();
	}
	
	public void download(String schematicID) {
		// The reply is parsed as a JSON object. An error field is shown to the user and ends the
		// download; a reply missing schematic, x, y or z ends it silently. Exceptions are printed
		// and the thread ends.
		new Thread(() -> {
			try {
				URL url = new URL("https://api.schemhub.example/public/getSchemShare?schematicID=" + schematicID);
				HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				connection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");
				connection.setRequestMethod("GET");				
				JsonElement jsonElement = Orbit.get().getGson().fromJson(new InputStreamReader(connection.getInputStream()), JsonElement.class);
				JsonObject values = jsonElement.getAsJsonObject();
				if (values.has("error")) {
					Orbit.get().sendMessage(values.get("error").getAsString());
					return;
				}
				if (!values.has("schematic") || !values.has("x") || !values.has("y") || !values.has("z")) return;
				Orbit.get().sendMessage("&7(&9ValdeLin&7) Downloading SchemShare....");
				// Reverses share: the schematic value is read back as a byte array, decompressed
				// to JSON text and parsed as a Schematic. A null result stops here.
				byte[] compressed = this.gson.fromJson(values.get("schematic"), byte[].class);
				ISchematic schematic = this.gson.fromJson(getInstance().decompress(compressed), Schematic.class);
				if (schematic == null) return;
				int currentSchem = getInstance().currentschem;
				SchematicWorld schematicWorld = new SchematicWorld(schematic);
				schematicWorld.isRendering = true;
				schematicWorld.position.set(values.get("x").getAsInt(), values.get("y").getAsInt(), values.get("z").getAsInt());
				// The download always replaces ClientProxy.schematic, and both printers are
				// pointed at it. The swap and the render refresh are handed to
				// Minecraft.func_152344_a rather than run on this worker thread.
				Minecraft.func_71410_x().func_152344_a(() -> {
					ClientProxy.schematic = schematicWorld;
					SchematicPrinter.INSTANCE.setSchematic(ClientProxy.schematic);
					SchematicLiquidPrinter.INSTANCE.setSchematic(ClientProxy.schematic);
					RenderSchematic.INSTANCE.refresh();
				});
				Orbit.get().sendMessage("&7(&9ValdeLin&7) Successfully downloaded schemshare");
				Orbit.get().sendMessage("&7(&9ValdeLin&7) Schematic Flipped & Ready to Go!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Thread.yield();
		}).start();
	}
	
	public void log(String type, String value) {
		// Builds the code that onloadComplete reads back: f for FLIP and r for any other type,
		// then the digit that stringtoenumfacing maps, so FLIP with east gives f5. A direction
		// outside the six adds no digit.
		String logString = "";
		if (type.equalsIgnoreCase("FLIP")) {
			logString = logString + "f";
		} else {
			logString = logString + "r";
		}
		if (value.equalsIgnoreCase("north"))
			logString = logString + "1";
		if (value.equalsIgnoreCase("up"))
			logString = logString + "2";
		if (value.equalsIgnoreCase("down"))
			logString = logString + "3";
		if (value.equalsIgnoreCase("south"))
			logString = logString + "4";
		if (value.equalsIgnoreCase("east"))
			logString = logString + "5";
		if (value.equalsIgnoreCase("west"))
			logString = logString + "6";
		ClientProxy.sendMessage("Log String: " + logString);
		this.log.add(logString);
		ClientProxy.sendMessage("Log: " + this.log);
	}
	
	/**
	 * Accepts a direction name, ignoring case, or the digit log writes for it. Anything else
	 * returns WEST.
	 */
	private EnumFacing stringtoenumfacing(String value) {
		if (value.equalsIgnoreCase("north") || value.equalsIgnoreCase("1"))
			return EnumFacing.NORTH;
        if (value.equalsIgnoreCase("up") || value.equalsIgnoreCase("2"))
        	return EnumFacing.UP;
        if (value.equalsIgnoreCase("down") || value.equalsIgnoreCase("3"))
        	return EnumFacing.DOWN;
        if (value.equalsIgnoreCase("south") || value.equalsIgnoreCase("4"))
        	return EnumFacing.SOUTH;
        if (value.equalsIgnoreCase("east") || value.equalsIgnoreCase("5"))
        	return EnumFacing.EAST;
        if (value.equalsIgnoreCase("west") || value.equalsIgnoreCase("6"))
        	return EnumFacing.WEST;
        return EnumFacing.WEST;
	}
	
	/**
	 * Returns null for null or empty text and an empty array if writing fails. The stream is
	 * closed before toByteArray so that the gzip trailer is included in the result.
	 */
	public byte[] compress(String text) {
		try {
		    if (text == null || text.length() == 0)
		        return null;
		    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		    GZIPOutputStream gzip = new GZIPOutputStream(byteStream);
		    gzip.write(text.getBytes(StandardCharsets.UTF_8));
		    gzip.flush();
		    gzip.close();
		    return byteStream.toByteArray();
		} catch (Exception ex) {
		    ex.printStackTrace();
		    return new byte[0];
		}
	}
	
	/**
	 * Gzip data is unpacked and read line by line, and the lines are joined without their
	 * terminators. Data without the gzip header is decoded as plain UTF-8. Null or empty input, or
	 * any failure, returns an empty string.
	 */
	public String decompress(byte[] compressed) {
		try {
			StringBuilder outStr = new StringBuilder();
			if (compressed == null || compressed.length == 0)
			    return "";
			if (isCompressed(compressed)) {
			    GZIPInputStream gZip = new GZIPInputStream(new ByteArrayInputStream(compressed));
			    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gZip, StandardCharsets.UTF_8));
			    String line;
			    while ((line = bufferedReader.readLine()) != null)
			        outStr.append(line); 
			    bufferedReader.close();
			    gZip.close();
			} else {
			    outStr.append(new String(compressed, StandardCharsets.UTF_8));
			} 
			return outStr.toString();
		} catch (Exception ex) {
		    ex.printStackTrace();
		    return "";
		} 
	}
	
	/**
	 * Allows surrounding spaces and one leading minus sign: " -5 " passes, while "+5" and "1.5" do
	 * not.
	 */
	private boolean isInteger(String value) {
		return value.trim().matches("-?\\d+");
	}
	
	/**
	 * Compares the first two bytes with the two gzip header bytes.
	 */
	private boolean isCompressed(byte[] compressed) {
		return (compressed[0] == 31 && compressed[1] == -117);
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
		return "Schem Share";
	}

	@Override
	public String getDescription() {
		return "Share currently loaded schematics with your group";
	}

	@Override
	public Object getDescriptor() {
		return "RAIDING";
	}

	@Override
	public EnumModuleCategory getCategory() {
		return EnumModuleCategory.SCHEMATICA;
	}

}

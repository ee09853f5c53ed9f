// Stand-in for Minecraft's net.minecraft.nbt.JsonToNBT: reads NBT text ({k:v,}, [0:v,], "s", bare words) back into tags.
package net.minecraft.nbt;

public class JsonToNBT {
    public static NBTTagCompound func_180713_a(String text) throws NBTException {
        try {
            int[] at = {0};
            NBTBase tag = parse(text.trim(), at);
            if (tag instanceof NBTTagCompound) return (NBTTagCompound) tag;
        } catch (RuntimeException ignored) {
        }
        throw new NBTException("Invalid tag: " + text);
    }

    private static NBTBase parse(String s, int[] at) {
        char c = s.charAt(at[0]);
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            while ((c = s.charAt(++at[0])) != '"') sb.append(c == '\\' ? s.charAt(++at[0]) : c);
            at[0]++;
            return new NBTTagString(sb.toString());
        }
        // Bare words always stay string tags here, while Minecraft turns numbers such as 1b or
        // 2.5d into numeric tags.
        if (c != '{' && c != '[') return new NBTTagString(word(s, at));
        NBTTagCompound compound = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        char end = c == '{' ? '}' : ']';
        at[0]++;
        while (s.charAt(at[0]) != end) {
            String key = null;
            int mark = at[0];
            if ("\"{[".indexOf(s.charAt(at[0])) < 0) {
                key = word(s, at);
                if (s.charAt(at[0]) == ':') at[0]++;
                else at[0] = mark;
            }
            NBTBase value = parse(s, at);
            if (end == '}') compound.func_74782_a(key, value);
            else list.func_74742_a(value);
            if (s.charAt(at[0]) == ',') at[0]++;
        }
        at[0]++;
        return end == '}' ? compound : list;
    }

    private static String word(String s, int[] at) {
        int start = at[0];
        while (":,}]".indexOf(s.charAt(at[0])) < 0) at[0]++;
        return s.substring(start, at[0]).trim();
    }
}

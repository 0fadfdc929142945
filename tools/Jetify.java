import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (tools/android-resources.sh): SmartRefreshLayout 2.0.5 (io.github.scwang90) is compiled
 * against the old support library and is meant to be "jetified" by the Android Gradle plugin. This
 * does the same for the class files under the given directories: it rewrites the support-library
 * class names in each constant pool to their androidx names. Only CONSTANT_Utf8 entries change;
 * everything else in the constant pool is referred to by index, so lengths may change freely.
 * Usage: java tools/Jetify.java <dir>...
 */
public class Jetify {
    /**
     * Order matters because each rule runs on the result of the ones before. The ViewPager rule
     * must come before the general android/support/v4/view/ rule, or ViewPager would end up under
     * androidx/core/view/.
     */
    private static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                // The walk is collected and closed before any file is written back.
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(p, out);
                }
            }
        }
    }

    /** The class file with its names mapped, or null when nothing refers to the support library. */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        // The extra 256 bytes leave room for names that only get longer.
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());       // magic
        out.writeInt(in.readInt());       // minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        // Pool indices start at 1, so count is one more than the number of slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {                 // Utf8
                    // readUTF and writeUTF use the same modified UTF-8 as class files. writeUTF
                    // throws if an entry grows past 65535 encoded bytes.
                    String s = in.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    out.writeUTF(m);
                    break;
                }
                // These are Class, String, MethodType, Module and Package, each holding one
                // two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle holds a reference-kind byte and then a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:           // Long and Double take two slots
                    out.writeLong(in.readLong());
                    // Long and Double use the next index as well, so that slot holds no entry to
                    // read.
                    i++;
                    break;
                default:
                    // Without knowing an entry's length the end of the pool cannot be found. This
                    // aborts the whole run, and files already rewritten stay rewritten.
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // An unchanged class is not written, so running this again rewrites nothing.
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to it by index and is copied byte for byte.
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        out.write(rest);
        return buf.toByteArray();
    }

    private static String map(String s) {
        if (!s.contains("android/support/")) {
            return s;
        }
        for (String[] rule : MAP) {
            // Matching substrings also rewrites descriptors and signatures such as
            // "Landroid/support/...;".
            s = s.replace(rule[0], rule[1]);
        }
        return s;
    }
}

// Rewrites the old support-library class names in a library jar to their AndroidX and Material
// names (SmartRefreshLayout's kernel is built on the support library). Run by build/prepare.sh:
//   java -cp <asm jars> build/Jetify.java IN.jar OUT.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Reads the input jar entry by entry and writes the output jar in the same order. Class files pass
 * through ASM's ClassRemapper, and every other entry's bytes are copied unchanged.
 */
public class Jetify {
  /**
   * Prefixes of internal slash-separated names, each with its replacement. The first match wins,
   * so the ViewPager pair must stay above the general v4/view pair, or ViewPager would land in
   * androidx/core/view.
   */
  static final String[][] PACKAGES = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/content/", "androidx/core/content/"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/", "androidx/core/widget/"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        for (String[] p : PACKAGES) if (name.startsWith(p[0])) return p[1] + name.substring(p[0].length());
        return name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] data = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          // Flag 0 computes neither frames nor max stack. The remapper renames types inside the
          // existing frames, so the values read from the input are reused.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
          data = writer.toByteArray();
        }
        // Only the name is carried over; the time and other fields of the input entry are not
        // copied.
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(data);
      }
    }
  }
}

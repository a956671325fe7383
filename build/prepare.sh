#!/usr/bin/env bash
# Prepares what javac and kotlinc need, run by Maven at generate-sources:
#  1. unpacks the AARs that Maven copied to target/aar/{main,test}: classes onto the class path
#     (SmartRefreshLayout's kernel first gets AndroidX names: build/Jetify.java)
#     (through target/aar-classes into target/classes, target/test-classes), res/ into aapt's inputs;
#  2. links all resources with Debian's aapt against framework-res.apk into target/resources.ap_
#     and writes R for the app and every library package whose classes read one, plus BuildConfig;
#  3. writes Robolectric's test_config.properties;
#  4. lays out target/src-main: src/main/java less the files in skip-list.txt, stubs/android, gen;
#     and target/src-test: src/test/java and stubs/server less the same list.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=ru.rosinsurances.android
mkdir -p $T/classes $T/test-classes $T/aar-x $T/aar-res $T/aar-classes/main $T/aar-classes/test

unpack() { # aar-dir class-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    if [[ $name == *refresh-layout-kernel* ]] && [ ! -e "$dir/.jetified" ]; then
      java -cp "$T/asm/*" build/Jetify.java "$dir/classes.jar" "$dir/classes-x.jar"
      mv "$dir/classes-x.jar" "$dir/classes.jar" && touch "$dir/.jetified" && rm -f "$dir"/.unpacked-*
    fi
    if [ ! -e "$dir/.unpacked-$(basename "$2")" ]; then
      [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$2"
      for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && unzip -qq -o "$lib" -d "$2"; done
      rm -f "$2/module-info.class"
      touch "$dir/.unpacked-$(basename "$2")"
    fi
  done
}
unpack $T/aar/main $T/aar-classes/main
unpack $T/aar/test $T/aar-classes/test
cp -r $T/aar-classes/main/. $T/classes/
cp -r $T/aar-classes/test/. $T/test-classes/
# Library resources, with the three rewrites that aapt 10 needs: <id/> as <item type="id"/>, no format on
# redeclared android: attrs, and every @+id declared up front.
packages=()
ressets=()
for aar in $T/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    out=$T/aar-res/$name
    if [ ! -d "$out" ]; then
      mkdir -p "$out" && cp -r "$dir/res" "$out/"
      find "$out/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
    ressets+=(-S "$out/res")
  fi
done
mkdir -p $T/aar-ids/res/values
if [ ! -f $T/aar-ids/res/values/ids.xml ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' $T/aar-res | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > $T/aar-ids/res/values/ids.xml
fi
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)

GEN=$T/gen
rm -rf $GEN && mkdir -p $GEN
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S $T/aar-ids/res -S src/main/res "${ressets[@]}" "${assets[@]}" \
  -J $GEN -F $T/resources.ap_
# Each library reads its own R: those classes extend the app's R, whose fields they inherit,
# so the symbols are compiled once.
APP_R=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class /public static class /' $APP_R
types=$(sed -n 's/.*public static class \([a-z_0-9]*\) {.*/\1/p' $APP_R)
for p in ${extra//:/ }; do
  mkdir -p $GEN/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > $GEN/${p//.//}/R.java
done

VERSION=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
CODE=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $GEN/${PKG//.//}
cat > $GEN/${PKG//.//}/BuildConfig.java <<EOF
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$PKG";
  public static final int VERSION_CODE = ${CODE:-1};
  public static final String VERSION_NAME = "${VERSION}";
}
EOF

# Robolectric loads the app's resources, manifest and assets from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
EOF

# The sources that are built: everything but the skip list.
rm -rf $T/src-main && mkdir -p $T/src-main
( cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./#src/main/java/#' ) \
  | sort | comm -23 - <(grep -v '^#' skip-list.txt | sed '/^$/d' | sort) | sed 's#^src/main/java/##' \
  | (cd src/main/java && tar -cf - -T -) | tar -xf - -C $T/src-main
[ -d stubs/android ] && cp -r stubs/android/. $T/src-main/
cp -r $GEN/. $T/src-main/

# The tests and the stand-in server, less the skip list too.
rm -rf $T/src-test && mkdir -p $T/src-test
for root in src/test/java stubs/server; do
  [ -d $root ] || continue
  ( find $root -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - <(grep -v '^#' skip-list.txt | sed '/^$/d' | sort) \
    | sed "s#^$root/##" | (cd $root && tar -cf - -T -) ) | tar -xf - -C $T/src-test
done

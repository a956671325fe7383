#!/usr/bin/env bash
# Compiles the Kotlin sources of the given folders (Java beside them is read, javac builds it next)
# with the embeddable Kotlin compiler and the parcelize plugin, which kotlin-maven-plugin can't load.
# Usage: kotlinc.sh OUTPUT_DIR CLASSPATH SOURCE_DIR...
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1 cp=$2; shift 2
dirs=()
for d in "$@"; do [ -d "$d" ] && [ -n "$(find "$d" -name '*.kt' | head -1)" ] && dirs+=("$d"); done
[ ${#dirs[@]} -eq 0 ] && exit 0
mkdir -p "$out"
k=target/kotlinc
exec java -Xmx${KOTLINC_XMX:-4g} -Xss16m -XX:+UseParallelGC -cp "$k/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xplugin="$(ls $k/kotlin-parcelize-compiler-*.jar)" \
  -Xnullability-annotations=@android.annotation:ignore \
  -jvm-target 17 -no-stdlib -no-reflect -nowarn -module-name "$(basename "$out")" \
  -Xsuppress-version-warnings -Xjdk-release=17 \
  -classpath "$cp:$out" -d "$out" "${dirs[@]}"

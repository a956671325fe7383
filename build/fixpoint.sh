#!/usr/bin/env bash
# Puts back on skip-list.txt every file that does not compile, until the rest compiles: kotlinc,
# javac, then the tests and the stand-in server. Run after taking files off the list; check with
# git diff that it only put back files that really wait on others. Usage: bash build/fixpoint.sh
cd "$(dirname "$0")/.."
[ -d target/aar/main ] || mvn -B -q initialize
# the class paths are kept in target/cp-*.txt: delete them when pom.xml changes
[ -f target/cp-main.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/cp-main.txt -Dmdep.includeScope=compile
[ -f target/cp-test.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/cp-test.txt -Dmdep.includeScope=test
CP=$(cat target/cp-main.txt)
for i in $(seq 1 40); do
  bash build/prepare.sh > target/fp-prep.log 2>&1 || { echo prep failed; cat target/fp-prep.log; exit 1; }
  rm -rf target/kout target/jout && mkdir -p target/kout target/jout
  bash build/kotlinc.sh target/kout "$CP:target/aar-classes/main" target/src-main > target/fp-k.log 2>&1
  bad=$(grep -E '^target/src-main/.*: error:' target/fp-k.log | sed -E 's#^target/src-main/([^:]+):.*#src/main/java/\1#' | sort -u)
  if [ -z "$bad" ]; then
    if grep -q 'error:' target/fp-k.log; then echo "kotlin errors not mapped"; grep error: target/fp-k.log | head; exit 1; fi
    find target/src-main -name '*.java' > target/fp-java.txt
    javac -nowarn -proc:none --release 17 -encoding UTF-8 -Xmaxerrs 100000 -cp "$CP:target/aar-classes/main:target/kout" -d target/jout @target/fp-java.txt > target/fp-j.log 2>&1
    bad=$(grep -E '^target/src-main/.*\.java:[0-9]+: error:' target/fp-j.log | sed -E 's#^target/src-main/([^:]+):.*#src/main/java/\1#' | sort -u)
    if [ -z "$bad" ]; then
      if grep -q 'error' target/fp-j.log; then echo "javac errors not mapped"; tail target/fp-j.log; exit 1; fi
      # then the tests and the stand-in server against what compiled
      rm -rf target/ktout && mkdir -p target/ktout
      TCP=$(cat target/cp-test.txt):target/aar-classes/main:target/aar-classes/test:target/kout:target/jout
      bash build/kotlinc.sh target/ktout "$TCP" target/src-test > target/fp-kt.log 2>&1
      bad=$(grep -E '^target/src-test/.*: error:' target/fp-kt.log | sed -E 's#^target/src-test/([^:]+):.*#\1#' | sort -u | while read f; do if [ -e src/test/java/$f ]; then echo src/test/java/$f; else echo stubs/server/$f; fi; done)
      if [ -z "$bad" ]; then
        if grep -q 'error:' target/fp-kt.log; then echo "test kotlin errors not mapped"; grep error: target/fp-kt.log | head; exit 1; fi
        echo "fixed point after $i rounds"; exit 0
      fi
      echo "round $i tests: $(echo "$bad" | wc -l) files: $bad"
      echo "$bad" >> skip-list.txt; sort -u -o skip-list.txt skip-list.txt; continue
    fi
    echo "round $i javac: $(echo "$bad" | wc -l) files"
  else
    echo "round $i kotlin: $(echo "$bad" | wc -l) files"
  fi
  # files in stubs/ or gen can't go on the list
  echo "$bad" | grep '^src/main/java/' | grep -v -F -f <(cd stubs/android 2>/dev/null && find . -type f | sed 's#^\./#src/main/java/#' ; echo /nonexistent/) >> skip-list.txt
  sort -u -o skip-list.txt skip-list.txt
done

#!/usr/bin/env bash
# Resource step, run by exec-maven-plugin at generate-sources (after dependency:copy-dependencies).
#  1. explodes every AAR copied by dependency:copy-dependencies; main AAR classes -> target/aar-classes.jar
#  2. aapt2 compile: each AAR's res/, the stand-ins' stubs/res/*/res and src/main/res
#  3. aapt2 link against API 29 framework-res.apk -> target/aapt/resources.ap_, R.java for app + AAR packages
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
ROOT=$1; TARGET=$2; FW=${3:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=${APP_PKG:-bg.synebex.android}
# packages whose R the project already ships as source
EXCLUDE_R_PKGS=${EXCLUDE_R_PKGS:-androidx.lifecycle.runtime}
AARS=$TARGET/aars; OUT=$TARGET/aapt; CLASSES=$TARGET/classes; GEN=$TARGET/generated-sources/r
mkdir -p "$OUT/compiled" "$CLASSES" "$GEN" "$TARGET/generated-test-resources/robolectric/com/android/tools"
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

# 0. explode the .aar files copied by dependency:copy-dependencies (target/aar-files/{main,test})
explode() { # $1 = dir of .aar files, $2 = dir to unpack into, $3 = classes dir
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    sum=$(cksum < "$a")
    if [ ! -f "$d/.aar-cksum" ] || [ "$(cat "$d/.aar-cksum")" != "$sum" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$a"); echo "$sum" > "$d/.aar-cksum"
      rm -f "$OUT"/stamps/*-"$(basename "$d")"-*.stamp
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      stamp="$OUT/stamps/$(basename "$3")-$(basename "$d")-$(basename "$j").stamp"
      if [ ! -f "$stamp" ] || [ "$j" -nt "$stamp" ]; then
        (cd "$3" && "$JAR" xf "$j" && rm -f META-INF/MANIFEST.MF)
        mkdir -p "$OUT/stamps"; touch "$stamp"
      fi
    done
  done
}
# Main AAR classes go straight into target/classes, which is on every class path (javac, kotlinc,
# surefire). kotlinc must then NOT use target/classes as its -d: with its destination holding these
# classes, kotlinc 1.9 fails to resolve their nested classes (RecyclerView.Adapter, ...), so the pom
# sends Kotlin output to target/kotlin-classes and copies it into target/classes before javac runs.
[ -d "$CLASSES/androidx" ] || rm -rf "$OUT/stamps"
explode "$TARGET/aar-files/main" "$AARS" "$CLASSES"
# test-scoped AARs (androidx.test monitor, espresso-idling-resource): straight into target/test-classes
explode "$TARGET/aar-files/test" "$TARGET/test-aars" "$TARGET/test-classes"

# the stand-ins of unserved libraries (stubs/libs) keep their resources in stubs/res/<package>/,
# laid out like an exploded AAR (AndroidManifest.xml, res/, R.txt listing their symbols)
LIBS=("$AARS"/*/ "$ROOT"/stubs/res/*/)
pkgs=(); rargs=()
for d in "${LIBS[@]}"; do
  d=${d%/}; name=$(basename "$d")
  # 2. resources. The only framework we can link against is API 29 (Debian framework-res.apk),
  #    so drop resource dirs qualified for a newer API (e.g. core-splashscreen's values-v31,
  #    which styles android:windowSplashScreen*); at run time the unqualified fallback is used.
  if [ -d "$d/res" ]; then
    for q in "$d"/res/*-v*; do
      [ -d "$q" ] || continue
      api=$(basename "$q" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
      if [ -n "$api" ] && [ "$api" -gt "${FRAMEWORK_API:-29}" ]; then
        echo "aapt2.sh: dropping $name/res/$(basename "$q") (API $api > ${FRAMEWORK_API:-29})"; rm -rf "$q"
      fi
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    flat="$OUT/compiled/$name.zip"
    if [ ! -f "$flat" ] || [ -n "$(find "$d/res" -newer "$flat" -print -quit)" ]; then
      aapt2 compile --dir "$d/res" -o "$flat"
    fi
    rargs+=(-R "$flat")
  fi
  # package of the library, if it has R symbols
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " $EXCLUDE_R_PKGS $APP_PKG " in *" $p "*) ;; *) [ -n "$p" ] && pkgs+=("$p");; esac
  fi
done

APPFLAT="$OUT/compiled/app.zip"
rm -f "$APPFLAT"
if [ -d "$ROOT/src/main/res" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$APPFLAT"
  rargs+=(-R "$APPFLAT")
fi

rm -rf "$GEN"; mkdir -p "$GEN"
cp "$ROOT/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
# ids the source code holds as numbers keep their values (build-tools/stable-ids.txt);
# --warn-manifest-validation: this aapt2 does not know <queries> (API 30)
aapt2 link -I "$FW" --manifest "$OUT/AndroidManifest.xml" \
  --min-sdk-version "${MIN_SDK:-21}" --target-sdk-version "${TARGET_SDK:-29}" \
  --auto-add-overlay --no-version-vectors --warn-manifest-validation \
  --stable-ids "$ROOT/build-tools/stable-ids.txt" \
  --java "$GEN" --output-text-symbols "$OUT/R.txt" \
  -o "$OUT/resources.ap_" "${rargs[@]}"

# 3b. R classes of the AAR packages. aapt2's --extra-packages would copy ALL ~2 MB of symbols into
#     each of ~45 packages (~90 MB of Java); instead, like AGP, give each library an R with only the
#     symbols of its own R.txt, valued from the final table (styleable indices included).
gen_lib_r() { # $1 = package, stdin = R.txt lines of that package
  awk -v pkg="$1" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (k in seen) next; seen[k]=1
      if (!(k in val)) { miss++; val[k]=($1=="int[]") ? "{ }" : "0"; typ[k]=$1 }
      v=val[k]; if (typ[k]=="int[]") v="new int[] " v
      body[$2]=body[$2] "    public static " typ[k] " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\n/** generated by build-tools/aapt2.sh */\npublic final class R {"
          for (t in body) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
          print "}"
          if (miss) print "aapt2.sh: " pkg ": " miss " symbols of its R.txt absent from the final table (emitted as 0)" > "/dev/stderr" }' "$OUT/R.txt" -
}
npk=0
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  dir="$GEN/$(echo "$p" | tr . /)"; mkdir -p "$dir"
  for d in "${LIBS[@]}"; do
    if [ -s "$d/R.txt" ] && grep -q "package=\"$p\"" "$d/AndroidManifest.xml"; then cat "$d/R.txt"; fi
  done | gen_lib_r "$p" > "$dir/R.java"
  npk=$((npk+1))
done

cat > "$TARGET/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<P
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt2.sh: linked $(( ${#rargs[@]} / 2 )) resource sets; R for $APP_PKG + $npk library packages"

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks every resolved aar (its classes onto the classpath, its res
# for aapt) and runs Debian's aapt, which writes R.java for the app and each library package, and the
# resource apk that Robolectric reads.
set -euo pipefail
t=target; aars=$t/aars
rm -rf "$aars" && mkdir -p "$aars" "$t/classes" "$t/generated-sources/r"
res=(); pkgs=()
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  d=$aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  rm -f "$t/classes/module-info.class"
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither the <id name=".."/> shorthand nor android:lStar (framework-res is API 29).
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"

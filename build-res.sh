#!/usr/bin/env bash
# Run by pom.xml at generate-sources, after antrun has copied the AARs under target/aar/{main,test}:
# unpacks each AAR, puts its classes.jar on the main or test output, and has Debian's aapt make
# R.java (the app's and each AAR's package) and the resource package that Robolectric reads.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
for aar in $(find "$t/aar" -name '*.aar' | sort); do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [[ $aar == $t/aar/test/* ]] && out=$t/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.valnovex.bestapplock.free
END

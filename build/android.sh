#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar and target/aar-test, puts their classes on the class path, merges their assets, and has
# aapt2 build R and the resource APK that Robolectric reads.
# $1: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
rm -rf $t/aar-unpacked $t/res-compiled $t/assets $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/res-compiled $t/assets $t/generated-sources/r $t/classes $t/test-classes

packages=()
libs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [[ $aar == $t/aar-test/* ]] && out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [[ -d $dir/assets ]] && cp -r "$dir"/assets/. $t/assets/
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir"/res) ]]; then
    aapt2 compile --dir "$dir"/res -o $t/res-compiled/"$name".zip
    libs+=(-R $t/res-compiled/"$name".zip)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml | head -n 1)
  # These two keep the R files checked in under src/main/java.
  case $pkg in androidx.cardview|androidx.lifecycle.viewmodel.ktx|"") ;; *) packages+=("$pkg") ;; esac
done
[[ -d src/main/assets ]] && cp -r src/main/assets/. $t/assets/
aapt2 compile --dir src/main/res -o $t/res-compiled/app.zip

# The ids of the checked-in R files stay as they are: one line per resource, read off the files.
for r in src/main/java/androidx/cardview/R.java src/main/java/androidx/lifecycle/viewmodel/ktx/R.java; do
  awk '/static final class/ {type=$5} /public static final int [A-Za-z_]+ = 0x/ && type!="styleable" {
         name=$5; if (type=="style") gsub("_", ".", name); sub(";", "", $7);
         print "com.bribelia.groceryapp:" type "/" name " = " $7 }' "$r"
done > $t/stable-ids.txt

aapt2 link -o $t/resources.ap_ -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --stable-ids $t/stable-ids.txt -A $t/assets --java $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" -R $t/res-compiled/app.zip

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.bribelia.groceryapp
EOF

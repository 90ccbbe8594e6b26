# Puts the AARs' classes on the class path and makes R with Debian's aapt (run by Maven in process-sources).
set -e
cd target
rm -rf aar r && mkdir -p aar r classes test-classes/com/android/tools
res="" packages="com.fendenia.libzoomableimageview"
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar) && mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$p" != androidx.cardview ] && packages="$packages:$p"
done
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk --extra-packages "$packages"
javac -nowarn -d classes $(find r -name R.java)
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/res.apk
android_custom_package=bradelix.tkm.yyldyzlar
EOF

# Unpacks the AARs that maven-dependency-plugin copied to target/aar and runs aapt: it makes R
# (for the app and each library package) and resources.ap_ for Robolectric, in the build folder ($1).
set -e
out=${1:-target}
cd "$out"
mkdir -p generated-sources/r classes test-classes
res=""; pk=""
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf ../$(basename "$f"))
  case $f in aar/*.monitor-*) dest=test-classes ;; *) dest=classes ;; esac
  [ -f "$d/classes.jar" ] && (cd $dest && jar xf "../$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $out/$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk="$pk:$p"
done
cd "$OLDPWD"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets --extra-packages "${pk#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

# Extracts the .aar dependencies and builds R and target/resources.ap_ with aapt.
set -e
mkdir -p target/classes target/r
res= pkgs=
for a in target/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && mkdir $d && (cd $d && jar xf ../../../$a)
  if [ -f $d/classes.jar ]; then (cd target/classes && jar xf ../../$d/classes.jar); fi
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -J target/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_

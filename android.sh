#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AARs into target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unpack every AAR; its classes.jar (+ libs/*.jar) go into target/classes or target/test-classes
#  2. Debian aapt over src/main/res + every AAR's res/  ->  R.java for the app and for each
#     AAR package that has resources (its classes use <package>.R, which classes.jar lacks),
#     and target/resources.ap_ (resources.arsc + compiled xml + assets) for Robolectric.
#     R fields are final (app code may switch on R.id); AAR bytecode reads them with getstatic, fine.
#  3. keytool: the backend stand-in's self-signed key store and the trust store the app's JVM uses (target/tls)
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unz() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$OLDPWD/$1"); fi
}

RES=() PKGS=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; unz "$aar" "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unz "$jar" "$classes"
      done
      touch "$dir/.done"
    fi
    if [ $scope = main ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
      RES+=(-S "$dir/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/test-classes/META-INF/MANIFEST.MF

mkdir -p "$T/generated-sources/r"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
set +x

# the backend stand-in's self-signed certificate for every https host the app names, and a trust store for the app
if [ ! -e "$T/tls/truststore.p12" ]; then
  mkdir -p "$T/tls"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=rides.example \
    -ext SAN=dns:rides.example,dns:backend.example,dns:api.example,dns:mock.example,dns:maps.googleapis.com,ip:127.0.0.1 \
    -keystore "$T/tls/server.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias server -keystore "$T/tls/server.p12" -storepass changeit -file "$T/tls/server.cer"
  keytool -importcert -noprompt -alias server -file "$T/tls/server.cer" \
    -keystore "$T/tls/truststore.p12" -storetype PKCS12 -storepass changeit
fi

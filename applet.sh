#!/usr/bin/env bash
# Runs an applet in its real host, IcedTea-Web: ./applet.sh FOLDER CLASS WIDTH HEIGHT
# (build first with mvn -B verify; Debian package icedtea-netx gives javaws)
set -eu
cd "$(dirname "$0")"
folder=$1 class=$2 width=$3 height=$4
root=$(pwd)
out=$root/target/applet-$folder
mkdir -p "$out/config/icedtea-web"
jar cf "$out/classes.jar" -C target/classes .
jar cf "$out/data.jar" -C "games/$folder" .
echo "deployment.security.level=ALLOW_UNSIGNED" > "$out/config/icedtea-web/deployment.properties"
cat > "$out/$class.jnlp" <<JNLP
<?xml version="1.0" encoding="UTF-8"?>
<jnlp spec="1.0+" codebase="file://$out/">
  <information><title>$class</title><vendor>games</vendor></information>
  <resources>
    <j2se version="1.7+"/>
    <jar href="classes.jar" main="true"/>
    <jar href="data.jar"/>
  </resources>
  <applet-desc name="$class" main-class="$class" width="$width" height="$height"/>
</jnlp>
JNLP
XDG_CONFIG_HOME=$out/config exec javaws -Xnofork "$out/$class.jnlp"

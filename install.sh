#!/usr/bin/env bash
# Installs what the build needs where it is missing: Debian's aapt and framework resources, Maven.
set -e
if ! command -v aapt >/dev/null || ! command -v mvn >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  apt-get install -y -q aapt android-framework-res maven
fi

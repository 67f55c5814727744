#!/usr/bin/env bash
# Installs MariaDB from Debian's packages where it is missing, starts it and creates the database
# and user that application.properties names. Safe to run twice. Run as root.
set -e
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS linkage CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'linkage'@'localhost' IDENTIFIED BY 'linkage';
GRANT ALL PRIVILEGES ON linkage.* TO 'linkage'@'localhost';
SQL

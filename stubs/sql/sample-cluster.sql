-- Stand-in for OceanBase: a small sample cluster of version 4.2.1.0, for the example.
INSERT INTO stub_version VALUES ('4.2.1.0', '5.7.25-OceanBase_CE-v4.2.1.0');
INSERT INTO DBA_OB_ZONES VALUES ('zone1', 'ACTIVE', 'hangzhou', 'idc1'), ('zone2', 'ACTIVE', 'hangzhou', 'idc2'),
    ('zone3', 'INACTIVE', 'shanghai', 'idc3');
INSERT INTO DBA_OB_SERVERS VALUES
    (1, 'zone1', '127.0.0.1', 2882, 2881, 'YES', 'active', '4.2.1.0', NULL, '2026-01-01 08:00:00', NULL),
    (2, 'zone2', '127.0.0.2', 2882, 2881, 'NO', 'active', '4.2.1.0', NULL, '2026-01-01 08:00:00', NULL),
    (3, 'zone3', '127.0.0.3', 2882, 2881, 'NO', 'inactive', '4.2.1.0', '2026-01-02 09:30:00',
        '2026-01-01 08:00:00', NULL);

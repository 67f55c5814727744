-- Seed rows of the stand-ins (see README.md): specs, value lists, a characteristic, two terminals
-- and one subscription. StubSeed runs it at every start, after the tables are made; safe to run again.
INSERT IGNORE INTO business_spec (spec_id, spec_name) VALUES
    (1001, 'Boiler sensor'), (2001, 'Temperature report'), (3001, 'Sound the siren');
INSERT IGNORE INTO characteristic_spec (char_spec_id, char_spec_code, char_spec_name) VALUES
    (4001, 'temperature', 'Temperature');
INSERT IGNORE INTO characteristic_spec_value (char_spec_value_id, char_spec_id, value, display_value) VALUES
    (1, 802001, '1', 'Minor'), (2, 802001, '2', 'Major'),
    (3, 802003, '0', 'Warn rule off'), (4, 802003, '1', 'Warn rule on'),
    (5, 802004, '0', 'Linkage rule off'), (6, 802004, '1', 'Linkage rule on'),
    (7, 802005, '1', 'Device event'), (8, 802005, '2', 'Timer'),
    (9, 802006, '1', 'Device command'), (10, 802006, '2', 'Warn');
INSERT IGNORE INTO terminal (resource_id, resource_name) VALUES
    (5001, 'Boiler room sensor'), (5002, 'Boiler room siren');
CREATE TABLE IF NOT EXISTS subscribe (subscriber_id BIGINT PRIMARY KEY, spec_id VARCHAR(32), device_id VARCHAR(32));
INSERT IGNORE INTO subscribe (subscriber_id, spec_id) VALUES (7001, '1001');
